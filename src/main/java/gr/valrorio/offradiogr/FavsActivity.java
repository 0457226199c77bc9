/*
 * Keeps the user's favourite playlists as a Gson-serialized ArrayList of Playlist under the
 * "favourites" key in the default SharedPreferences, and shows them in a vertical RecyclerView.
 * fetchData rebuilds the list and a fresh adapter in "favs" mode from that stored string.
 * setFavItem toggles a playlist in or out of the stored list and then calls fetchData again, so
 * the screen follows every change. isFav answers membership with the same parse and equality scan.
 * Swipe-to-refresh reloads from storage, and both the left button and Back finish with RESULT_OK
 * and a slide-out transition.
 */
package gr.valrorio.offradiogr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gr.valrorio.offradiogr.Models.Playlist;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class FavsActivity extends AppCompatActivity {
    RecyclerView  recyclerView;
    ArrayList<Playlist> items;
    PlaylistRecycleViewAdapter adapter;
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextView head_title;

    ImageButton imageButton_left;
    ImageButton imageButton_right;

    public Activity activity;
    RelativeLayout rview;
    private View mProgressView;
    boolean refresh = false;
    boolean canStart = true;
    boolean protoLoad = true;


    /**
     * Page number written into the request parameters in fetchData; swipe refresh resets it to 1.
     */
    Integer offsetpage =1;
    Integer offsetitems =0;
    protected Context mContext;

    /**
     * Default preferences that hold the favourites JSON; every read and write in this class goes
     * through this one instance.
     */
    android.content.SharedPreferences pref;

    LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favs);
        mContext = this;
        activity = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        rview=findViewById(R.id.rview);
        mySwipeRefreshLayout = findViewById(R.id.swiperefresh);
        mProgressView=findViewById(R.id.login_progress);
        recyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        head_title = findViewById(R.id.head_title);
        imageButton_left = findViewById(R.id.imageButton_left);
        imageButton_right = findViewById(R.id.imageButton_right);
        items = new ArrayList<>();
        // Clears the in-memory list and resets paging state before reloading, so the reload starts
        // from page 1 and an empty list.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        System.out.println("onRefresh called from SwipeRefreshLayout");
                        items.clear();
                        protoLoad = true;
                        offsetpage = 1;
                        fetchData();
                    }
                }
        );
        // Only the left button is used on this screen; the right one stays invisible but keeps its
        // place in the layout.
        imageButton_right.setVisibility(View.INVISIBLE);
        imageButton_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeactivity();
            }
        });
        fetchData();
    }

    /**
     * Loading is synchronous from preferences, so the refresh spinner is stopped at once. If
     * nothing is stored, the current items and adapter are kept as they are.
     */
    public void fetchData(){

        mySwipeRefreshLayout.setRefreshing(false);
        System.out.println("onStart");
        HashMap<String, String> params = new HashMap();
        params.put("page", ""+offsetpage);
        System.out.println("onStart");
        refresh = false;
        // Any exception thrown while parsing or binding is caught here, which leaves the previous
        // list and adapter on screen.
        try {
            Gson gson = new Gson();
            String json = pref.getString("favourites", "");
            if (json!=null && json!="" ){


                Type type = new TypeToken<ArrayList<Playlist>>() {
                }.getType();
                // Gson returns a new list object, so items no longer refers to the list the old
                // adapter holds; that is why a new adapter is built and attached instead of only
                // notifying the old one.
                items = gson.fromJson(json, type);
                adapter = new PlaylistRecycleViewAdapter(this.activity,items,this.mContext,"favs");
                this.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }catch (Exception exception){

        }


    }


    /**
     * Visibility is set before the fade and set again when it ends, so the view is in its final
     * state even if the animation is cut short.
     */
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 and later, fade the progress view in or out
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggles membership. Example: with [A, B] stored, passing B saves [A], and passing C saves
     * [A, B, C]. Position and view are only used for the log line.
     */
    public void setFavItem(Playlist playlist,Integer position, View view){
        System.out.println("position >>>>"+position);
        Boolean favStatus = false;

        Gson gson = new Gson();
        String json = pref.getString("favourites", "");
        if (json!=null && json!="" ){

            Boolean isFav = false;
            Type type = new TypeToken<ArrayList<Playlist>>() {
            }.getType();
            ArrayList<Playlist> list = gson.fromJson(json, type);

            // The scan does not stop at the first match; the flag is set if any stored item equals
            // the given playlist by Playlist.equals.
            for (Playlist pPlaylist : list) {
                if (pPlaylist.equals(playlist)) {

                    isFav = true;
                }
            }

            if(!isFav) {
                list.add(playlist);
                favStatus = true;
                String newJson = new Gson().toJson(list);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("favourites", newJson);
                // commit writes synchronously, so the fetchData call at the end already reads the
                // updated string.
                editor.commit();
            }else{
                // Removes the first element equal to the playlist, using the same equals test as
                // the scan above.
                list.remove(playlist);
                String newJson = new Gson().toJson(list);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("favourites", newJson);
                editor.commit();
                favStatus = false;
            }
        }else{
            // Nothing stored yet, so the new favourites list starts with this single playlist.
            ArrayList<Playlist> list = new ArrayList<>();
            list.add(playlist);
            String newJson = new Gson().toJson(list);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("favourites", newJson);
            editor.commit();
            favStatus = true;
        }
        // Reloads the screen from the string just saved, so the list and adapter reflect the
        // toggle.
        fetchData();
    }

    /**
     * Returns false when nothing is stored, and true when any stored item equals the playlist.
     */
    public boolean isFav(Playlist playlist){
        Boolean isFav = false;
        Gson gson = new Gson();
        String json = pref.getString("favourites", "");
        if (json!=null && json!="" ){
            Type type = new TypeToken<ArrayList<Playlist>>() {
            }.getType();
            ArrayList<Playlist> list = gson.fromJson(json, type);

            for (Playlist pPlaylist : list) {
                if (pPlaylist.equals(playlist)) {

                    isFav = true;
                }
            }

        }
        return isFav;
    }

    /**
     * Routes Back through closeactivity, so it gives the same result and transition as the left
     * button.
     */
    @Override
    public void onBackPressed() {
        closeactivity();
    }


    public void closeactivity(){
        Intent data = new Intent();
        // Returns RESULT_OK with an empty intent so the calling screen can tell that this one was
        // closed.
        setResult(RESULT_OK, data);
        finish();
        // Called after finish to set the transition used for leaving this screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
