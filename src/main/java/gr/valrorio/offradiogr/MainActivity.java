/*
 * Hosts the app's bottom-navigation screens and drives a radio stream through RadioManager,
 * turning each player state change into a "radioState" local broadcast with action "stream" and a
 * state of buffering, playing or stopped. Play requests arrive as "playIt" local broadcasts and go
 * to playit or replayit, which start the URL kept under the "stream" preference; isWifi and
 * isMobileData rewrite that preference when quality is "auto". Now-playing data comes from a REST
 * fetch, run at creation and on every stream start, and from a websocket opened on the first start
 * and reconnected on later ones. Both paths fill the static track and producer and send an
 * "airplay" broadcast, and the notification text and art are refreshed from track.
 */
package gr.valrorio.offradiogr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.ThreadType;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketListener;
import com.neovisionaries.ws.client.WebSocketState;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import gr.valrorio.offradiogr.Models.Playlist;
import gr.valrorio.offradiogr.Models.Producer;
import gr.valrorio.offradiogr.Models.Track;
import gr.valrorio.offradiogr.Rest.AppController;
import gr.valrorio.offradiogr.Rest.CustomRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player callbacks come in through RadioListener and network-type changes through
 * ConnectionStateListener. Each radio state callback that does work posts it with runOnUiThread,
 * so its broadcasts and socket handling run on the main thread.
 */
public class MainActivity extends AppCompatActivity implements RadioListener,NetworkChangeReceiver.ConnectionStateListener {
    /**
     * Parallel lists: the label at an index in contact_strings is shown with the drawable name at
     * the same index in contact_images. Both are static and are refilled by contactData on every
     * onCreate.
     */
    public static ArrayList<String> contact_strings = new ArrayList<>();
    public static ArrayList<String> contact_images = new ArrayList<>();
    /**
     * Last parsed now-playing producer and track. They are null until the first successful REST
     * response or socket message, then replaced whole on each update; being static, they outlive a
     * recreated activity.
     */
    public static Producer producer = null;
    public static Track track = null;
    private static final String TAG = "MediaStreamer";
    /**
     * The most recently created instance, used as the Context for network checks, local broadcasts
     * and the favourites lookup in the static isFav.
     */
    public static Activity activity=null;
    /**
     * mMessageReceiver listens for "playIt": an "action" extra of "replayit" restarts the stream,
     * and any other value or no extra toggles it through playit. mNetworkReceiver is only created
     * in onCreate.
     */
    private BroadcastReceiver mNetworkReceiver,mMessageReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action =  intent.getStringExtra("action");
            Log.d("receiver - MAINPAGEFRAG", "Got message: " );
            if(action!=null){
                if(action.equals("replayit"))
                    replayit();
                else{
                    playit();
                }
            } else{
                playit();
            }
        }
    };
    //initial url for streaming
    static String selectedstreamUrl = "https://s9.yesstreaming.net:17008/stream";
    NavController navController;
    private View mProgressView;
    RadioManager mRadioManager;
    /**
     * Application context, stored statically so it does not hold this activity; used for the local
     * broadcast manager and Picasso.
     */
    protected static  Context mContext ;
    String quality,title;
    /**
     * Current socket for now-playing updates; null until the first onRadioStarted, and swapped for
     * a recreated copy on each reconnect.
     */
    WebSocket ws;
    // Picasso holds a target weakly: the notification art's one is kept here while it loads
    Target target;
    /**
     * Default shared preferences, read for "stream" and "quality"; isWifi and isMobileData write
     * "stream".
     */
    SharedPreferences pref;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * activity and mContext are assigned before any receiver or listener is registered, since the
     * callbacks those registrations lead to (playit, replayit, the state broadcasts) use them. The
     * player connection, network receiver, contact lists and first now-playing fetch all start
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_schedule, R.id.navigation_contact)
                .build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);
        //get shared prefs
         pref = PreferenceManager.getDefaultSharedPreferences(this);
        activity = this;
        mContext = getApplicationContext();
        //firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //check for broadcast from exoplayer
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                new IntentFilter("playIt"));
        RadioManager.with(this).registerListener(this);
        //created wrapper for exoplayer (within Libraries)
        mRadioManager = RadioManager.with(mContext);
        mRadioManager.registerListener(this);
        mRadioManager.setLogging(true);
        // onResume calls connect again each time the activity comes back.
        mRadioManager.connect();

        //get stored quality
        selectedstreamUrl = pref.getString("stream","https://s9.yesstreaming.net:17008/stream");
        // The stored "stream" URL overrides the field's initial value, and both defaults are the
        // URL isWifi stores, so a first run starts on it. A quality of "auto" lets network changes
        // pick the URL.
        quality = pref.getString("quality", "auto");
        //register for network events
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcast();
        contactData();
        //get data from api at mainactivity level
        fetchDataNowOnAir();
    }
    //register for network changes
    private void registerNetworkBroadcast() {
        // Both branches register the same filter, so API levels M and up receive connectivity
        // broadcasts and lower levels register nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
    //in case of unregister
    protected void unregisterNetworkChanges() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as on API levels below M, so that case is only printed.
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    //a function to play stream at mainactivity level
    public void playit(){
        //check for internet connectivity
        if(UtilitiesWorx.haveNetworkConnection(activity,activity)){
            // Acts as a play/pause toggle, and does nothing without a network connection. The URL
            // is re-read from preferences on every call, so a quality change made elsewhere
            // applies at the next start. Any player exception is printed and swallowed.
            try{
                //get selected/stored quality and pass it to exoplayer
                selectedstreamUrl = pref.getString("stream","https://s9.yesstreaming.net:17008/stream");
                System.out.println("selectedstreamUrl - playit : " + selectedstreamUrl);
                if(!mRadioManager.isPlaying()) {
                    mRadioManager.startRadio(selectedstreamUrl);
                }else{
                    mRadioManager.stopRadio();
                }
            }catch(Exception e){
                System.out.println("EXCEPTION - playit : " + e.toString());
            }

        }

    }
    //restart the stream with the stored quality
    public void replayit(){
        //check for internet connectivity
        if(UtilitiesWorx.haveNetworkConnection(activity,activity)){
            // Always stops and then starts, even when the stream is already stopped, so a newly
            // stored URL takes effect at once. isWifi and isMobileData call it after changing the
            // URL. Without a network it does nothing.
            try{
                //get selected/stored quality and pass it to exoplayer
                selectedstreamUrl = pref.getString("stream","https://s9.yesstreaming.net:17008/stream");
                System.out.println("selectedstreamUrl - replayit : " + selectedstreamUrl);
                mRadioManager.stopRadio() ;
                mRadioManager.startRadio(selectedstreamUrl);
            }catch(Exception e){
                System.out.println("EXCEPTION - replayit : " + e.toString());
            }
        }

    }
    /**
     * Stops the stream with no network check; a player exception is only printed.
     */
    public void stopit(){
        try{
            mRadioManager.stopRadio();
        }catch(Exception e){
            System.out.println("EXCEPTION - stopit : " + e.toString());
        }
    }
    //updates NowOnAir data
    public void openSocket(){
        // Opens a socket.io endpoint over a raw websocket. Of all the listener callbacks, only
        // onDisconnected and onTextMessage act, and the rest only log. connectAsynchronously
        // returns at once, so the handshake does not block the main thread. If createSocket throws
        // IOException, ws keeps its previous value.
        WebSocketFactory factory = new WebSocketFactory();
        try {
            ws = factory.createSocket("wss://live.offradio.gr/socket.io/?transport=websocket");
            ws.addListener(new WebSocketListener() {
                @Override
                public void onStateChanged(WebSocket websocket, WebSocketState newState) throws Exception {
                    Log.i("Websocket", "- onStateChanged " + newState.name());
                }

                @Override
                public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                    Log.i("Websocket", "- onConnected " + headers.toString());

                }

                @Override
                public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
                    Log.i("Websocket - ", "- onConnectError -" + exception.toString());
                }

                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                    Log.i("Websocket", "- onDisconnected " + closedByServer);
                    if(closedByServer){
                        // A WebSocket instance cannot connect twice, so a server close is answered
                        // with a new copy built by recreate, which takes its place. Closes started
                        // by the client are not reconnected.
                        ws = ws.recreate().connectAsynchronously();
                    }
                }

                @Override
                public void onFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onFrame");
                }

                @Override
                public void onContinuationFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onContinuationFrame");
                }

                @Override
                public void onTextFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onTextFrame");
                }

                @Override
                public void onBinaryFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onBinaryFrame");
                }

                @Override
                public void onCloseFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onCloseFrame");
                }

                @Override
                public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onPingFrame");
                }

                @Override
                public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- Websocket");
                }

                // Every text message goes to OnAir, which drops any that carry no track payload.
                @Override
                public void onTextMessage(WebSocket websocket, String text) throws Exception {
                    Log.i("Websocket", "- text onTextMessage " + text );
                    OnAir(text);
                }

                @Override
                public void onTextMessage(WebSocket websocket, byte[] data) throws Exception {
                    Log.i("Websocket", "- data onTextMessage " +  data );
                }

                @Override
                public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
                    Log.i("Websocket", "- onBinaryMessage " + binary);
                }

                @Override
                public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onSendingFrame");
                }

                @Override
                public void onFrameSent(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onFrameSent");
                }

                @Override
                public void onFrameUnsent(WebSocket websocket, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onFrameUnsent");
                }

                @Override
                public void onThreadCreated(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {
                    Log.i("Websocket", "- onThreadCreated");
                }

                @Override
                public void onThreadStarted(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {
                    Log.i("Websocket", "- onThreadStarted");
                }

                @Override
                public void onThreadStopping(WebSocket websocket, ThreadType threadType, Thread thread) throws Exception {
                    Log.i("Websocket", "- onThreadStopping");
                }

                @Override
                public void onError(WebSocket websocket, WebSocketException cause) throws Exception {
                    Log.i("Websocket", "- onError " + cause.toString());
                }

                @Override
                public void onFrameError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onFrameError " + cause.toString());
                }

                @Override
                public void onMessageError(WebSocket websocket, WebSocketException cause, List<WebSocketFrame> frames) throws Exception {
                    Log.i("Websocket", "- onMessageError " + cause.toString());
                }

                @Override
                public void onMessageDecompressionError(WebSocket websocket, WebSocketException cause, byte[] compressed) throws Exception {
                    Log.i("Websocket", "- onMessageDecompressionError " + cause.toString());

                }

                @Override
                public void onTextMessageError(WebSocket websocket, WebSocketException cause, byte[] data) throws Exception {
                    Log.i("Websocket", "- onTextMessageError " + cause.toString());
                }

                @Override
                public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
                    Log.i("Websocket", "- onSendError " + cause.toString());
                }

                @Override
                public void onUnexpectedError(WebSocket websocket, WebSocketException cause) throws Exception {
                    Log.i("Websocket", "- onUnexpectedError " + cause.toString());
                }

                @Override
                public void handleCallbackError(WebSocket websocket, Throwable cause) throws Exception {
                    Log.i("Websocket", "- handleCallbackError " + cause.toString());
                }

                @Override
                public void onSendingHandshake(WebSocket websocket, String requestLine, List<String[]> headers) throws Exception {
                    Log.i("Websocket", "- onSendingHandshake");
                }
            });
            ws.connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //handle incoming data from web socket
    public void OnAir(String txt){
        // Parses socket.io event frames: stripping the "42" prefix leaves a JSON array whose
        // element 1 is the payload. For example 42["name",{"track":{...},"producer":{...}}]
        // becomes a two-element array, and Gson maps the two inner objects of its second element
        // to Track and Producer.
        try {
            // messages carrying track data start with "42"; strip that prefix before parsing the JSON array
            if (txt != null && txt.startsWith("42")&& txt.contains("track")) {
                txt = txt.substring(2);
                JSONArray jsonarray = new JSONArray(txt);
                // The raw-text test above is only a filter; this check looks inside element 1. An
                // array shorter than two, an element 1 that is not an object, or a missing key
                // throws and lands in the catch.
                if(jsonarray.get(1).toString().contains("track")){
                    JSONObject object=(JSONObject) jsonarray.get(1);

                    track = new Gson().fromJson(String.valueOf(object.get("track")), Track.class);
                    // track is assigned first, so if this line or the log below throws, track is
                    // already updated while producer keeps its old value, and no notification
                    // update or broadcast follows.
                    producer = new Gson().fromJson(String.valueOf(object.get("producer")), Producer.class);
                    android.util.Log.i("My App", track.getArtist() + " && "  + producer.getProducerName());
                    // The notification is refreshed before the "airplay" broadcast, whether or not
                    // the stream is playing.
                    updateMediaPlayer();
                    Intent intent2 = new Intent("radioState");
                    intent2.putExtra("action","airplay");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent2);
                }
            }
        } catch (Exception j) {
            // On any failure the raw text is logged and the message is dropped.
            android.util.Log.e("My App", j.toString() + " Could not parse malformed JSON: \"" + txt + "\"");
        }
    }

    /**
     * Each state callback moves its work to the main thread and sends a "radioState" broadcast
     * with action "stream"; here the state is "buffering".
     */
    @Override
    public void onRadioLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "RADIO STATE : LOADING...");
                Intent intent = new Intent("radioState");
                intent.putExtra("action","stream");
                intent.putExtra("state","buffering");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        });
    }

    /**
     * Nothing is broadcast on connect, so listeners only see buffering, playing and stopped.
     */
    @Override
    public void onRadioConnected() {

    }

    /**
     * Every start broadcasts "playing", reopens the now-playing socket and fetches the REST
     * endpoint again, so now-playing data is refreshed from both sources.
     */
    @Override
    public void onRadioStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "RADIO STATE : PLAYING...");
                Intent intent = new Intent("radioState");
                intent.putExtra("action","stream");
                intent.putExtra("state","playing");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                try{
                    // openSocket is only called from the catch below. On the first start ws is
                    // null, this call throws, and openSocket opens the first socket. Later starts
                    // close the last socket and connect a fresh copy of it in its place.
                    ws.disconnect();
                    // ws.disconnect is a client-side close, so the old socket's listener does not
                    // reconnect it. recreate copies the old socket's settings and listeners, so
                    // the reconnect-on-server-close rule carries over to the new copy.
                    ws = ws.recreate().connectAsynchronously();
                }catch (Exception e){
                    e.printStackTrace();
                    openSocket();
                }
                //get data from api
                fetchDataNowOnAir();
            }
        });

    }

    /**
     * Broadcasts "stopped". The socket stays open, so track updates keep arriving while the stream
     * is stopped.
     */
    @Override
    public void onRadioStopped() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "RADIO STATE : STOPPED.");
                Intent intent = new Intent("radioState");
                intent.putExtra("action","stream");
                intent.putExtra("state","stopped");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        });
    }

    /**
     * Stream metadata is only logged; now-playing data comes from the socket and the REST endpoint
     * instead.
     */
    @Override
    public void onMetaDataReceived(String key, String value) {
        Log.e("MediaStreamer", "onMetaDataReceived : " + key + " " + value);
    }

    /**
     * Player errors are ignored here, and no state broadcast is sent.
     */
    @Override
    public void onError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mRadioManager.connect();
    }
    /**
     * Teardown runs in one try block, so an exception at any step skips every step after it.
     * ws.disconnect is a client-side close, so onDisconnected does not reconnect. Static fields
     * such as track, producer and activity are not cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
            if (ws != null) {
                ws.disconnect();
            }
            if (mRadioManager != null) {
                mRadioManager.unregisterListener(this);
                mRadioManager.disconnect();
                RadioManager.getService().stop();
            }
            RadioPlayerService.mNotificationManager.cancelAll();
            unregisterNetworkChanges();
        }catch (Exception e){
            System.out.println(e.toString());
        }

    }

    //back button
    @Override
    public void onBackPressed() {
        Log.e("MediaStreamer", "onBackPressed");
        super.onBackPressed();
    }


    @Override
    public void isConnect(Boolean isConnected) {
        Log.e("NetworkChangeReceiver", "isConnect >>> Mainactivity");
    }

    @Override
    public void isNotConnect(Boolean isConnected) {
        Log.e("NetworkChangeReceiver", "isNotConnect >>> Mainactivity");
    }
    /**
     * With quality "auto", Wi-Fi selects the default URL and commits it synchronously, so the
     * replayit that follows reads it from preferences. A playing stream is restarted on it, even
     * if that URL was already in use; a stopped one picks it up at the next playit. Any other
     * quality leaves the URL untouched. Example: on "auto", mobile data stores the mobile URL, and
     * moving to Wi-Fi stores this one and restarts playback.
     */
    @Override
    public void isWifi(Boolean isWifi) {
        Log.e("NetworkChangeReceiver", "isWifi >>> Mainactivity");
        try {
            quality = pref.getString("quality", "auto");
            if(quality.equals("auto")) {
                selectedstreamUrl="https://s9.yesstreaming.net:17008/stream";
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("stream", "https://s9.yesstreaming.net:17008/stream");
                editor.commit();
            }
            if(quality.equals("auto") && mRadioManager!=null){
                if (mRadioManager.isPlaying())
                    replayit();
            }
        }catch (Exception e){
            System.out.println("EXCEPTION - isWifi : " + e.toString());
        }
    }

    /**
     * Mirror of isWifi for mobile data: with quality "auto" it stores and commits the separate
     * mobile-data URL and restarts a playing stream on it.
     */
    @Override
    public void isMobileData(Boolean isMobileData) {
        Log.e("NetworkChangeReceiver", "isMobileData >>> Mainactivity");
        try {
            quality = pref.getString("quality", "auto");
            if(quality.equals("auto")){
                selectedstreamUrl="https://s3.yesstreaming.net:17033/stream";
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("stream", "https://s3.yesstreaming.net:17033/stream");
                editor.commit();
            }
            if(quality.equals("auto")  && mRadioManager!=null){
                if (mRadioManager.isPlaying())
                    replayit();
            }
        }catch (Exception e){
            System.out.println("EXCEPTION - isMobileData : " + e.toString());
        }
    }

    //fill in the two lists with data
    public void contactData() {
        //we have two views in a single row
        contact_strings.clear();
        // Clearing first keeps each list at four entries however many times onCreate runs.
        contact_strings.add("Offradio on Facebook");
        contact_strings.add("Offradio on Twitter");
        contact_strings.add("Email Offradio");
        contact_strings.add("Visit Offradio.gr");
        //images need to be in layout - resource images
        //string and image names need to be in the same sequence as they appear on the list
        contact_images.clear();
        contact_images.add("ic_facebook");
        contact_images.add("ic_twitter");
        contact_images.add("ic_email");
        contact_images.add("ic_website");
    }

    //a function to encapsulate the recycler view listener
    public interface ClickListener {
        /**
         * Row callbacks receive the touched view and its adapter position.
         */
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
    //check if title is on favourites list/array
    public static boolean isFav(String NowOnAirArtist,String NowOnAirTitle){
        // Reads the "favourites" preference as a JSON list of Playlist and returns true when any
        // entry matches both artist and title. StringUtils.equals is null-safe, so a null artist
        // matches only a null artist. Example: with favourites [{A, X}, {B, Y}], the pair (B, Y)
        // returns true and (B, X) returns false. It gets preferences from the static activity, so
        // an activity must have been created first.
        Gson gson = new Gson();
        String jsonFavourites="";
        Boolean isFavourite = false;
        try{
            //get current favourites list from prefs
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            jsonFavourites = pref.getString("favourites", "");
            if(jsonFavourites!=null && jsonFavourites!=""){
                ArrayList<Playlist> favourites = gson.fromJson(jsonFavourites, new TypeToken<ArrayList<Playlist>>() {}.getType());
                for(Playlist myitem:favourites){
                    //match on both artist and title
                    if(StringUtils.equals(myitem.getArtist(), NowOnAirArtist) && StringUtils.equals(myitem.getTitle(), NowOnAirTitle))
                        isFavourite =true;
                }
            }
        }catch(Exception e){
            // A malformed stored list ends here, and the method returns false.
            System.out.println("isFav >> " + e.toString());
        }
        return isFavourite;
    }
    /**
     * Sets the notification text at once with default art, then loads the track or artist image
     * and swaps it in when the bitmap arrives. Any exception, such as one from a null track, is
     * printed and the update is skipped.
     */
    public void updateMediaPlayer(){
        try{
            mRadioManager.updateNotification(track.getName(),track.getArtist() + " - Offradio", R.drawable.default_art,R.drawable.default_art);
            // The track image is used unless it is null or empty, in which case the artist image
            // is used. With neither, nothing is loaded and the default art stays.
            final String imgurl = (track.getTrackImage()!=null && !track.getTrackImage().equals("")) ?
                    track.getTrackImage():
                    track.getArtistImage();


            // Picasso's into must be called on the main thread, and OnAir reaches this method from
            // the socket listener, so the load is posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Replaces the default art set before the load.
                            mRadioManager.updateImageNotification(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            System.out.println("onBitmapFailed");
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            System.out.println("onPrepareLoad");
                        }
                    };
                    // defaultIfBlank also treats a whitespace-only URL as missing.
                    Picasso.with(mContext).load(StringUtils.defaultIfBlank(imgurl, null)).into(target);
                }
            });
        }catch(Exception e ) {
            System.out.println("EXCEPTION - updateMediaPlayer : " + e.toString());
        }
    }

    /**
     * GETs the now-playing endpoint when a network is available and fills track and producer from
     * its "track" and "producer" members, broadcasting "airplay" as OnAir does. Without a network
     * nothing is requested and no retry is scheduled.
     */
    public void fetchDataNowOnAir() {
            //check for internet
        if(UtilitiesWorx.haveNetworkConnection(activity,activity)){
            String tag_json_arry = "json_req";
            String url = "https://api.offradio.gr/mobile/v1/now-playing";
            CustomRequest jsonObjReq = new CustomRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.d("page", "showing length: " + response.length());
                        Log.d("page", "showing results: " + response);
                        // get throws JSONException when a member is missing; the catch below then
                        // skips the broadcast and notification update, though track may already be
                        // replaced.
                        track = new Gson().fromJson(String.valueOf(response.get("track")), Track.class);
                        producer = new Gson().fromJson(String.valueOf(response.get("producer")), Producer.class);
                        // tells the home screen that track and producer changed, as OnAir does
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("radioState").putExtra("action","airplay"));

                        try{
                            // Unlike OnAir, this path refreshes the notification only while the
                            // stream is playing.
                            if(MainActivity.this.mRadioManager.isPlaying())
                                 updateMediaPlayer();
                        }catch(Exception e){
                            System.out.println("EXCEPTION - fetchDataNowOnAir : " + e.toString());
                        }

                    } catch (JSONException e) {
                        System.out.println(e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; track and producer keep their previous values.
                    VolleyLog.d( "Error: " + error.getMessage());
                }
            }) {
                /**
                 * No request parameters
                 */
                @Override
                protected Map<String, String> getParams() {
                    // No body parameters are sent with this GET.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            // Adding request to request queue
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Each attempt times out after 10000 ms, with Volley's default retry count and backoff
            // multiplier; the tag groups the request in the shared queue.
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_arry);
        }
    }


}
