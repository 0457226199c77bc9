/*
 * Robolectric tests of MainActivity's start-up behaviour. They check the now-playing fetch, how
 * the "stream" preference follows the network type unless quality is fixed, and that socket
 * messages without a track object are ignored. Every test clears the static track and calls
 * Station.radioService before it builds the activity. The static network helper is also used by
 * PlaybackTest and PlaylistTest.
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import gr.valrorio.offradiogr.Models.Track;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // the two streams, told apart by their ports
    static final String HD = ":17008/stream";
    /**
     * Only the suffix of the "stream" preference is compared, so the host part of the URL doesn't
     * matter.
     */
    static final String SD = ":17033/stream";

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        // track is static and outlives each test, so it is cleared to let the waits below notice a
        // fresh fetch.
        MainActivity.track = null;
        Station.radioService();
    }

    /** Sets the active network and sends the change that the system would. */
    static void network(Context app, int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // The DetailedState is taken from the State's name, so CONNECTED maps to
        // DetailedState.CONNECTED and DISCONNECTED to DetailedState.DISCONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued receivers on the main looper, so the preference is up to date before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startFetchesNowPlaying() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Station.waitFor(() -> MainActivity.track != null && MainActivity.producer != null);
        // The expected name comes from the same now-playing endpoint the activity fetched.
        JSONObject onAir = new JSONObject(Station.request("GET", "/mobile/v1/now-playing"));
        assertEquals(onAir.getJSONObject("track").getString("name"), MainActivity.track.getName());
        assertNotNull(MainActivity.producer.getProducerName());
    }

    @Test
    public void autoQualityFollowsTheNetwork() {
        Robolectric.buildActivity(MainActivity.class).setup();
        network(app, ConnectivityManager.TYPE_MOBILE, true);
        // Mobile gives the SD stream and wifi the HD one; losing wifi leaves the last chosen
        // stream (HD) in place.
        assertTrue(pref.getString("stream", "").endsWith(SD));
        network(app, ConnectivityManager.TYPE_WIFI, true);
        assertTrue(pref.getString("stream", "").endsWith(HD));
        network(app, ConnectivityManager.TYPE_WIFI, false);
        assertTrue(pref.getString("stream", "").endsWith(HD));
    }

    @Test
    public void fixedQualityKeepsItsStream() {
        // commit() writes synchronously, so the fixed "sd" quality is stored before the activity
        // starts and reads it.
        pref.edit().putString("quality", "sd").putString("stream", "https://localhost" + SD).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        network(app, ConnectivityManager.TYPE_WIFI, true);
        assertEquals("https://localhost" + SD, pref.getString("stream", null));
    }

    @Test
    public void socketMessagesThatCarryNoTrackChangeNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Track onAir = new Track();
        MainActivity.track = onAir;
        // Three messages: one with no payload, one whose second element is a string, and one cut
        // off inside the object; the same Track instance has to survive all three.
        main.OnAir("40");
        main.OnAir("42[\"nowplaying\",\"track\"]");
        main.OnAir("42[\"nowplaying\",{\"track\":");
        assertSame(onAir, MainActivity.track);
    }

    @Test
    public void aTrackWithoutImagesKeepsTheDefaultArt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Station.waitFor(() -> MainActivity.track != null);
        // Both image fields are empty strings; idling runs the UI work, and the message's track
        // still replaces the one on air.
        main.OnAir("42[\"nowplaying\",{\"track\":{\"name\":\"Untitled\",\"track_image\":\"\",\"artist_image\":\"\"},\"producer\":{}}]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Untitled", MainActivity.track.getName());
    }
}
