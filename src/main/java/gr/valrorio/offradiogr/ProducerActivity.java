/*
 * Shows the profile of the producer of a show passed in the intent extra "item". It downloads the
 * whole producers list and parses each entry with Gson. When an entry's id equals the show's
 * producer id, that entry is stored in paragogos and getdetails fills the name, slogan, bio and
 * image. Without a show in the intent, nothing is fetched and the layout is left as inflated.
 */
package gr.valrorio.offradiogr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import gr.valrorio.offradiogr.Models.Paragogos;
import gr.valrorio.offradiogr.Models.Show;
import gr.valrorio.offradiogr.Rest.AppController;
import gr.valrorio.offradiogr.Rest.CustomRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProducerActivity extends AppCompatActivity {

    Activity activity;
    protected Context mContext;
    private View mProgressView;
    /**
     * Holds the Show read from the intent; all later matching depends on its producer id.
     */
    Show item;

    /**
     * Stays null until a fetched entry matches; getdetails reads it, so it must be set first.
     */
    Paragogos paragogos;

    SharedPreferences pref;
    RelativeLayout rview;
    TextView head_title;
    ImageView imageView_prod;
    TextView textView_title;
    TextView textView_bio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_producer);

        rview = findViewById(R.id.rview);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        activity = ProducerActivity.this;
        // The application context is what the network check receives here, while dialogs use
        // activity.
        mContext = getApplicationContext();
        mProgressView = findViewById(R.id.login_progress);

        //header
        head_title = findViewById(R.id.head_title);
        imageView_prod = findViewById(R.id.imageView_prod);
        textView_title = findViewById(R.id.textView_title);
        textView_bio = findViewById(R.id.textView_bio);

        //default title
        item = (Show) getIntent().getSerializableExtra("item");

        // A missing extra means no title and no request.
        if(item!=null) {
            // The header first shows the producer name stored on the show; getdetails later
            // replaces it with the fetched producer's own name.
            head_title.setText(item.getProducer() );
            fetchData();
        }



    }

    public void fetchData() {

        // When offline, only the alert is shown; the spinner never appears and no request is
        // queued.
        if (!UtilitiesWorx.haveNetworkConnection(activity,mContext)) {
            UtilitiesWorx.Alerting("Internet is Off :(","Turn your radio off, but turn your internet on.",activity);
        } else {
            showProgress(true);
            System.out.println("onStart");
            // Fetching data from url
            CustomRequest2 stringRequest = new CustomRequest2(Request.Method.GET, "https://api.station.example/mobile/v1/producers", null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                showProgress(false);

                                Log.d("page","showing results: "+ String.valueOf(response));
                                // Every entry is checked. If more than one matches, getdetails
                                // runs for each, and the last match stays shown.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject map = (JSONObject) response.get(i);
                                    Gson gson = new Gson();
                                    Paragogos entry = gson.fromJson(String.valueOf(map), Paragogos.class);

                                    // The comparison uses Integer.equals, so it holds only when
                                    // the entry's id is an Integer of the same value, for example
                                    // show id 7 against entry id 7.
                                    if(Integer.valueOf(item.getProducerId()).equals(entry.getProducerId())) {

                                        paragogos = entry;
                                        getdetails();
                                    }
                                }



                            } catch (Exception e) {
                                showProgress(false);
                                e.printStackTrace();
                                Log.d("page","exception ");

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors only hide the spinner; the profile views keep their layout defaults.
                    showProgress(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            // Each attempt waits up to 10000 ms, using Volley's default retry count and backoff.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            AppController.getInstance().addToRequestQueue(stringRequest, "json_req");


        }
    }

    /**
     * Copies the matched producer into the views; it must only run after paragogos is set.
     */
    public void getdetails() {
        head_title.setText(paragogos.getName());

        textView_title.setText(paragogos.getSlogan());
        textView_bio.setText(paragogos.getBio());

        String image = paragogos.getImage();

        // The producer placeholder is shown while the image loads and also when loading fails.
        Picasso.with(activity).load(image).placeholder(R.drawable.placeholder_prod).error(R.drawable.placeholder_prod).into(imageView_prod);

        // Makes the bio text scroll inside its own TextView.
        textView_bio.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onBackPressed() {
        closeactivity();
    }

    /**
     * Returns RESULT_OK with an empty intent. The slide transition is set right after finish so
     * that it replaces the default exit animation.
     */
    public void closeactivity() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Same fade logic as in the playlist screen: visibility is set at once, alpha is animated, and
     * visibility is set again at the end so a hide ends as GONE.
     */
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
