/*
 * Shows a paged list of aired tracks from the playlist endpoint, with endless scrolling, pull to
 * refresh, a heart toggle per row and swipe buttons that open a track's Spotify or YouTube link.
 * Every load goes through fetchData, called from onCreate via endlessscroll_start, from the scroll
 * listener and from the refresh listener. Those three share items, offsetpage and protoLoad:
 * fetchData appends Gson-parsed entries to items, and the first non-empty response after start or
 * refresh builds the adapter over that same list. Favourites are kept as a JSON array under
 * "favourites" in the default shared preferences; setFavItem toggles an entry and isFav checks
 * one.
 */
package gr.valrorio.offradiogr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.valrorio.offradiogr.Models.Playlist;
import gr.valrorio.offradiogr.Rest.AppController;
import gr.valrorio.offradiogr.Rest.CustomRequest2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistActivity extends AppCompatActivity {
    ArrayList<Playlist> items;
    PlaylistRecycleViewAdapter adapter;

    protected Context mContext;
    private View mProgressView;
    private EndlessRecyclerViewScrollListener scrollListener;
    public Activity activity;

    /**
     * Set to false before each request is built; no other use of it appears in this class.
     */
    boolean refresh = false;
    /**
     * Set to true when the first non-empty response builds the adapter.
     */
    boolean canStart = true;
    /**
     * Stays true until a response actually adds items, so an empty first page leaves the next
     * fetch in first-load mode as well.
     */
    boolean protoLoad = true;
    boolean slideout = false;


    SwipeRefreshLayout mySwipeRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;

    SharedPreferences pref;
    RelativeLayout rview;
    TextView head_title;
    ImageButton imageButton_left;
    ImageButton imageButton_right;

    /**
     * offsetpage is the page number sent with the next request and starts at 1; offsetitems holds
     * the last total item count reported by the scroll listener.
     */
    Integer offsetpage = 1; Integer offsetitems = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playlist);

        mContext = PlaylistActivity.this;
        activity = PlaylistActivity.this;

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        rview = findViewById(R.id.rview);

        mySwipeRefreshLayout = this.findViewById(R.id.swiperefresh);
        mProgressView = findViewById(R.id.login_progress);

        //recyclerview
        recyclerView = this.findViewById(R.id.recyclerView);
        // Vertical and not reversed; the endless scroll listener is built on this same layout
        // manager, so the two must stay paired.
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //header
        head_title = findViewById(R.id.head_title);
        imageButton_left = findViewById(R.id.imageButton_left);
        imageButton_right = findViewById(R.id.imageButton_right);
        // Created once and only cleared in place afterwards, because the adapter holds this same
        // list and shows whatever is appended to it.
        items = new ArrayList<Playlist>();


            mySwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            System.out.println( "onRefresh called from SwipeRefreshLayout" );
                            // A pull to refresh starts over. Clearing the list and setting
                            // protoLoad makes the next fetch behave like the first load: it shows
                            // the spinner, does not increment the page, and builds a new adapter.
                            // The adapter that shows the list is told of the clearing at once.
                            items.clear();
                            if (adapter != null) { adapter.notifyDataSetChanged(); }
                            protoLoad = true;
                            offsetpage = 1; // offset state reset it
                            fetchData();
                        }
                    }
            );

        //favobutton
        imageButton_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { goFavs(); }
        });

        //exitoptionbutton
        imageButton_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { closeactivity(); }
        });

        // Gives every row two underlay buttons revealed by swiping. The pos passed to each click
        // indexes straight into items, so it relies on the adapter showing items in the same
        // order.
        SwipeHelper swipeHelper = new SwipeHelper(this) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buffer) {
                buffer.add(new UnderlayButton(
                        mContext, "Spotify",
                        R.drawable.spotify,
                        Color.parseColor("#1ed65f"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                try {
                                    // String.valueOf turns a missing link into the text "null".
                                    // Any failure to start a viewer, such as no app for the URI or
                                    // a stale position, is caught and ignored.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(items.get(pos).getLinks().getSpotify()))));
                                } catch (Exception e) {
                                    
                                }
                            }
                        }));
                buffer.add(new UnderlayButton(
                        mContext,
                        "YouTube",
                        R.drawable.applemusic,
                        Color.parseColor("#FB0006"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(items.get(pos).getLinks().getYoutube()))));
                                } catch (Exception e) {
                                    
                                }
                            }
                        }));
            }
        };

        // Attached before the first load, so it is in place when the adapter arrives.
        swipeHelper.attachToRecyclerView(recyclerView);

        // Runs last in onCreate, after every view field and items are set, because the first fetch
        // and its response use them.
        endlessscroll_start();
    }

    /**
     * Starts the first page load, then attaches the listener, so later pages are requested only
     * once the user scrolls near the end.
     */
    public void endlessscroll_start() {        //adding scroll listener
        fetchData();
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                Log.d("page", "Page is " + page);
                Log.d("pageitems", "Total item count is " + totalItemsCount);

                Log.d("scrrrrrrrrroll", "page: "+page);
                // fetchData increments offsetpage before sending whenever protoLoad is false. So a
                // page value of 2 given here is sent as page 3.
                offsetpage = page;
                offsetitems = totalItemsCount;
                fetchData();
            }
        };
// Adds the scroll listener to RecyclerView
recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Requests the page in offsetpage and appends the results to items. When offline it stops the
     * refresh spinner, shows an alert and sends nothing. Only the first load after start or refresh keeps offsetpage as
     * is; every later call increments it before sending.
     */
    public void fetchData() {

        // When offline, no request is queued and offsetpage is left untouched, so the same page is
        // asked for next time.
        if (!UtilitiesWorx.haveNetworkConnection(activity,mContext)) {
            mySwipeRefreshLayout.setRefreshing(false);
            UtilitiesWorx.Alerting("Internet is Off :(","Turn your radio off, but turn your internet on.",activity);
        } else {
            System.out.println("onStart");
            // Fetching data from url
            if(protoLoad) { showProgress(true); } else {
                offsetpage++;
            }


            // The page number is the only entry passed to CustomRequest2. For example, the first
            // load after a refresh sends "page" = "1".
            Map<String, String> postparams = new HashMap<>();
            postparams.put("page", String.valueOf(offsetpage));

            System.out.println("onStart");
            // Fetching data from url
            refresh = false;
            CustomRequest2 stringRequest = new CustomRequest2(Request.Method.GET, "https://api.station.example/mobile/v1/playlist",
                    postparams,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                // The spinner and the refresh indicator are hidden before parsing,
                                // so they are already off even if a JSONException ends the handler
                                // early.
                                showProgress(false);
                                mySwipeRefreshLayout.setRefreshing(false);

                                Log.d("page","showing length: "+ String.valueOf(response.length()));
                                Log.d("page","showing results: "+ String.valueOf(response));

                                if (response != null) {
                                    for (int i = 0; i < response.length(); i++) {
                                                JSONObject map = (JSONObject) response.get(i);
                                                Gson gson = new Gson();
                                                // Each element is turned back into a string and
                                                // parsed by Gson into a Playlist. Entries are
                                                // appended in server order, so each page continues
                                                // after the previous ones.
                                                Playlist entry = gson.fromJson(String.valueOf(map), Playlist.class);
                                                items.add(entry);
                                    }
                                }
                                // An empty response changes nothing: no adapter is built or
                                // notified, and protoLoad keeps its value.
                                if(items.size()>0) {
                                    if (protoLoad) {
                                        // The adapter receives the live items list, not a copy, so
                                        // later pages only need notifyDataSetChanged to appear.
                                        adapter = new PlaylistRecycleViewAdapter(activity, items, mContext,"list");
                                        recyclerView.setAdapter(adapter);
                                        canStart = true; //at the load
                                    } else { adapter.notifyDataSetChanged(); }
                                    protoLoad = false;
                                }

                            } catch (JSONException e) {
                                System.out.println(e.toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error, only the indicators are reset. Items are kept,
                    // and offsetpage keeps any increment made before sending.
                    mySwipeRefreshLayout.setRefreshing(false);
                    showProgress(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley reads getParams for request bodies; this override always supplies an
                    // empty map.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            AppController.getInstance().addToRequestQueue(stringRequest, "json_req");


        }
    }

    private void showProgress(final boolean show) {
        // From API 13 up, the view is made visible or gone at once and then fades to alpha 1 or 0
        // over the system short animation time. The end listener sets the visibility again, so a
        // hide ends as GONE.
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
            // Older API levels just switch visibility, with no fade.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles item in the stored favourites. It decodes the JSON list, looks for an entry equal to
     * item by Playlist.equals, then adds item if none matches or removes the first equal entry if
     * one does. The list is written back with a synchronous commit.
     */
    public void setFavItem(Playlist item, Integer pos, View view) {

        System.out.println("position >>>>"+pos);
        Boolean isUnFav = false;

        Gson gson = new Gson();
        String json = pref.getString("favourites", "");
        // An absent or empty preference is handled in the else branch below by starting a new list
        // that holds only this item.
        if (json != null && json != "") {
            Boolean match = false;
            java.lang.reflect.Type type = new TypeToken<ArrayList<Playlist>>(){}.getType();
            ArrayList<Playlist> cache_items = gson.fromJson(json, type);
            //loop through and compare existed favo with current clicked
            for (Playlist cache_item : cache_items) { if(cache_item.equals(item)) {match = true; }  }
            //add or remove
            if(!match) {
                cache_items.add(item); isUnFav = true;
                String cacheData = new Gson().toJson(cache_items);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("favourites", cacheData);
                editor.commit();
            } else {
                //it exists remove it
                cache_items.remove(item);
                String cacheData = new Gson().toJson(cache_items); isUnFav = false;
                //store back
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("favourites", cacheData);
                editor.commit();
            }

        } else {
            //no cached items or clear items
            ArrayList<Playlist> cache_items = new ArrayList<Playlist>();
            cache_items.add(item); isUnFav = true;
            String cacheData = new Gson().toJson(cache_items);
            //store it in cache
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("favourites", cacheData);
            editor.commit();
        }
        // Redraws every row, so the heart icons follow the new favourites; the adapter must
        // already exist when this is called.
        adapter.notifyDataSetChanged();


    }

    /**
     * Returns true when any stored favourite equals item by Playlist.equals, and false when
     * nothing is stored. It reads the default preferences of MainActivity.activity, so that field
     * must be set before the call.
     */
    public static boolean isFav(Playlist item) {
        Boolean match = false;

        Gson gson = new Gson();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.activity);
        String json = pref.getString("favourites", "");

        if (json != null && json != "") {
            java.lang.reflect.Type type = new TypeToken<ArrayList<Playlist>>(){}.getType();
            ArrayList<Playlist> cache_items = gson.fromJson(json, type);
            //loop through and compare existed favo with current clicked
            for (Playlist cache_item : cache_items) {  if(cache_item.equals(item)) { match = true;   }  }
        }

        return match;
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeactivity, so it returns the same result and plays the same
        // transition as the header's exit button.
        closeactivity();
    }

    public void closeactivity() {
        Intent mIntent = new Intent();
        // The caller receives RESULT_OK with an empty intent; no data is passed back.
        setResult(RESULT_OK, mIntent);
        finish();
        // The push-down transition is set right after finish so that it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    public void goFavs() {
        Intent mIntent = new Intent(activity, FavsActivity.class );
        // Opened with request code 1; on return, onActivityResult redraws the rows.
        startActivityForResult(mIntent, 1);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any RESULT_OK return redraws the rows, whatever the request code, so favourites changed
        // in the other screen show here. The call is wrapped because adapter stays null until the
        // first non-empty response.
        if(resultCode == RESULT_OK){
            try { adapter.notifyDataSetChanged(); } catch (Exception e) { }
        }
    }


}
