/*
 * Runs playback end to end under Robolectric. It registers an audio/raw decoder so the player can
 * decode the stream, and records every local "radioState" broadcast in states. It then drives play
 * and stop from the button and from the notification action. Along the way it checks the
 * foreground notification, track changes arriving over the WebSocket, a stream restart on a
 * network change, and teardown on destroy. Two smaller tests check that a recreated screen starts
 * one stream per "playIt", and that a failed stream leaves the radio ready for the next "playIt".
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.neovisionaries.ws.client.WebSocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Broadcasts in the order heard; cleared before each phase so that assertions see only that
     * phase.
     */
    private final List<String> states = new ArrayList<>();

    /** The host's decoder for the stand-in's PCM stream. */
    static void addDecoder() {
        // Clears ExoPlayer's cached decoder lookups, so the codec added next is found even if an
        // earlier test already queried decoders.
        MediaCodecUtil.clearDecoderInfoCache();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("stand-in.raw.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build())
                .build());
    }

    /**
     * Waits for the stream to play and for the now-playing fetch that its start makes: the
     * button reads "Stop" by then, although the player may have refilled its buffer.
     */
    private void waitUntilPlaying(Button play) throws InterruptedException {
        // Needs an "airplay" at or after the last "playing": [buffering, playing, airplay] passes,
        // but [airplay, buffering, playing] keeps waiting.
        Station.waitFor(() -> states.contains("playing")
                && states.subList(states.lastIndexOf("playing"), states.size()).contains("airplay"));
        assertEquals("Stop", play.getText().toString());
        assertTrue(RadioManager.with(play.getContext()).isPlaying());
    }

    /** The notification's action, as the system hands its intent to the service. */
    private static void tapNotificationAction(RadioPlayerService service, NotificationManager notifications) {
        // The first action of the first notification; getSavedIntent gives the intent its
        // PendingIntent wraps, which is handed to onStartCommand with flags 0 and startId 1.
        Notification.Action action = shadowOf(notifications).getAllNotifications().get(0).actions[0];
        service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 1);
    }

    @Test
    public void playStopLiveTrackAndExit() throws Exception {
        addDecoder();
        MainActivity.track = null;
        RadioPlayerService service = Station.radioService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");
                // "stream" broadcasts are recorded by their state, such as "buffering"; all others
                // are recorded by their action, such as "airplay".
                states.add("stream".equals(action) ? intent.getStringExtra("state") : action);
            }
        }, new IntentFilter("radioState"));
        Station.waitFor(() -> MainActivity.track != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the broadcasts from start-up, so only those caused by the play click are counted.
        states.clear();

        Button play = main.get().findViewById(R.id.play_button);
        play.performClick();
        waitUntilPlaying(play);
        // MainActivity registers itself twice, and hears each report once
        assertEquals(Arrays.asList("buffering", "playing"), states.subList(0, 2));
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        // The service has to be in the foreground with a notification.
        assertTrue(foreground != null && !shadowOf(service).isForegroundStopped());

        // playing opens the socket; then a track change on the stand-in reaches the track, the
        // notification and the home screen over the socket
        Station.waitFor(() -> main.get().ws != null && main.get().ws.isOpen());
        states.clear();
        // The expected name comes from the track object in the JSON that nextTrack returns.
        JSONObject onAir = new JSONObject(Station.nextTrack()).getJSONObject("track");
        Station.waitFor(() -> states.contains("airplay"));
        assertEquals(onAir.getString("name"), MainActivity.track.getName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Notification text has the form "artist - Offradio".
        assertEquals(onAir.getString("artist") + " - Offradio",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a network change restarts the stream, and the socket with it: the last one closes
        WebSocket first = main.get().ws;
        states.clear();
        // A wifi change has to bring a new playing-then-airplay sequence, checked from a cleared
        // list.
        MainActivityTest.network(app, ConnectivityManager.TYPE_WIFI, true);
        waitUntilPlaying(play);
        assertFalse(first.isOpen());
        // The old socket is closed, and ws now holds a different instance.
        assertNotSame(first, main.get().ws);

        // the notification's action reaches the service, which sends "playIt" on: it stops, and
        // the next one plays again
        states.clear();
        tapNotificationAction(service, notifications);
        // Waits until the latest recorded state is "stopped".
        Station.waitFor(() -> !states.isEmpty() && states.get(states.size() - 1).equals("stopped"));
        assertEquals("Play", play.getText().toString());
        states.clear();
        tapNotificationAction(service, notifications);
        waitUntilPlaying(play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", play.getText().toString());
        assertFalse(RadioManager.with(app).isPlaying());

        // The socket is open again before destroy, so the closed check below proves that destroy
        // closed it.
        Station.waitFor(() -> main.get().ws.isOpen());
        main.destroy();
        // Destroying the activity has to stop the service and remove its notification.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(main.get().ws.isOpen());
    }

    @Test
    public void aRecreatedScreenHearsPlayItOnce() throws Exception {
        Station.radioService();
        // recreate() destroys the first activity and builds a new one; the receiver below is
        // registered afterwards, so only the "playIt" reactions are recorded.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("stream".equals(intent.getStringExtra("action"))) {
                    states.add(intent.getStringExtra("state"));
                }
            }
        }, new IntentFilter("radioState"));
        broadcasts.sendBroadcast(new Intent("playIt"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RadioManager.with(app).isPlaying());
        // Exactly one "buffering", so the broadcast started the player once even though the screen
        // was created twice.
        assertEquals(Arrays.asList("buffering"), states);
    }

    @Test
    public void aStreamThatFailsLeavesTheRadioStoppedForTheNextPlay() throws Exception {
        addDecoder();
        Station.radioService();
        Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        // nothing listens on this port
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stream", "https://localhost:17009/stream").commit();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.sendBroadcast(new Intent("playIt"));
        shadowOf(Looper.getMainLooper()).idle();
        // Reads true right after "playIt", before the stream has had time to fail.
        assertTrue(RadioManager.with(app).isPlaying());
        // Waits for the failure to bring isPlaying back to false.
        Station.waitFor(() -> !RadioManager.with(app).isPlaying());

        broadcasts.sendBroadcast(new Intent("playIt"));
        shadowOf(Looper.getMainLooper()).idle();
        // The next "playIt" has to start playback again.
        assertTrue(RadioManager.with(app).isPlaying());
    }
}
