/*
 * Runs an ExoPlayer for a stream URL, turns its events into calls on a listener list shared with
 * RadioManager, and keeps a single notification, id 1, in step with the playing flag. play goes
 * into the foreground and stopPlayback leaves it, keeping the notification; stop also releases the
 * player and removes the notification. Each play resets startReported, so onRadioLoading fires for
 * buffering only until onRadioStarted has fired once for that play. The notification's button
 * calls onStartCommand, which turns it into a local "playIt" broadcast.
 */
package gr.valrorio.offradiogr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a stream URL with ExoPlayer and reports to the RadioManager's listeners. While it plays it
 * runs in the foreground with a notification of the track, whose action sends "playIt".
 */
public class RadioPlayerService extends Service implements Player.Listener {

    /**
     * Static and set in onCreate; every notify and cancel in this class goes through it.
     */
    public static NotificationManager mNotificationManager;
    private static final String CHANNEL_ID = "radio";
    private static final int NOTIFICATION_ID = 1;
    private static final String ACTION_PLAY_IT = "playIt";

    private final IBinder mBinder = new LocalBinder();
    /**
     * Replaced by RadioManager's own list once the binding connects.
     */
    private List<RadioListener> mListenerList = new ArrayList<>();
    private SimpleExoPlayer mPlayer;
    /**
     * Volatile, so a read from another thread sees the latest write.
     */
    private volatile boolean playing = false;
    /**
     * True once onRadioStarted has fired for the current play.
     */
    private boolean startReported = false;
    private String songName;
    private String artistName;
    private Bitmap art;

    public class LocalBinder extends Binder {
        RadioPlayerService getService() {
            return RadioPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification needs an existing channel; IMPORTANCE_LOW posts it
            // without sound.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The notification's action reaches the service here and goes on to MainActivity.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_PLAY_IT.equals(intent.getAction())) {
            // Forwards the notification's action to local receivers; any other start intent is
            // ignored.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_PLAY_IT));
        }
        // The system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    void setListeners(List<RadioListener> listeners) {
        mListenerList = listeners;
    }

    void play(String url) {
        RadioManager.log("Playing " + url);
        // The player is built once, on first play, and reused for later URLs.
        if (mPlayer == null) {
            mPlayer = new SimpleExoPlayer.Builder(this).build();
            mPlayer.addListener(this);
        }
        playing = true;
        // Reset so the buffering of this new play is reported as loading.
        startReported = false;
        mPlayer.setMediaItem(MediaItem.fromUri(url));
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
        // Building the notification after setting playing = true makes its button read "stop".
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    /**
     * Ends playback; the notification stays, with the action that plays again.
     */
    void stopPlayback() {
        RadioManager.log("Stopping");
        playing = false;
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // false keeps the notification up; the rebuild below, with playing now false, turns its
        // button into "play".
        stopForeground(false);
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
        // A copy, so a listener may unregister during the callback.
        for (RadioListener listener : new ArrayList<>(mListenerList)) {
            listener.onRadioStopped();
        }
    }

    /**
     * Ends playback and the service.
     */
    public void stop() {
        // stopPlayback runs first so listeners hear onRadioStopped before the player is released.
        stopPlayback();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Removes the notification that stopPlayback just reposted.
        mNotificationManager.cancel(NOTIFICATION_ID);
        stopSelf();
    }

    boolean isPlaying() {
        return playing;
    }

    void updateNotification(String songName, String artistName, Bitmap art) {
        this.songName = songName;
        this.artistName = artistName;
        updateArt(art);
    }

    void updateArt(Bitmap art) {
        this.art = art;
        // While stopped, only the fields change; the next notification built will show them.
        if (playing) {
            mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    private Notification buildNotification() {
        // The PendingIntent starts this service with action "playIt", which lands in
        // onStartCommand.
        Intent action = new Intent(this, RadioPlayerService.class).setAction(ACTION_PLAY_IT);
        // FLAG_IMMUTABLE is required when targeting Android 12 and later; FLAG_UPDATE_CURRENT
        // reuses the same PendingIntent.
        PendingIntent pendingAction = PendingIntent.getService(this, 0, action,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title falls back to the app name until a song name is set.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(songName != null ? songName : getString(R.string.app_name))
                .setContentText(artistName)
                .setLargeIcon(art)
                .addAction(0, getString(playing ? R.string.stop : R.string.play), pendingAction)
                .setOnlyAlertOnce(true)
                .build();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // a refill of a stream that plays is no loading: the start of this play was reported
        if (state == Player.STATE_BUFFERING && !startReported) {
            for (RadioListener listener : new ArrayList<>(mListenerList)) {
                listener.onRadioLoading();
            }
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Trace: play sets startReported false, so STATE_BUFFERING calls onRadioLoading; then
        // isPlaying true calls onRadioStarted and sets the flag, so later rebuffering and
        // pause/resume report nothing.
        if (isPlaying && !startReported) {
            startReported = true;
            for (RadioListener listener : new ArrayList<>(mListenerList)) {
                listener.onRadioStarted();
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        RadioManager.log("Player error: " + error);
        // A failed stream counts as stopped: the foreground ends and the notification shows
        // "play".
        playing = false;
        stopForeground(false);
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
        for (RadioListener listener : new ArrayList<>(mListenerList)) {
            listener.onError();
        }
    }

    /**
     * The stream's icy headers come as static metadata of its track, and the titles in the
     * stream as timed metadata.
     */
    @Override
    public void onStaticMetadataChanged(List<Metadata> metadataList) {
        for (Metadata metadata : metadataList) {
            onMetadata(metadata);
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // Each entry goes to every listener: IcyHeaders as key "icy-name" with the station name,
        // IcyInfo as "StreamTitle" with the title; other entry types are skipped.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            for (RadioListener listener : new ArrayList<>(mListenerList)) {
                if (entry instanceof IcyHeaders) {
                    listener.onMetaDataReceived("icy-name", ((IcyHeaders) entry).name);
                } else if (entry instanceof IcyInfo) {
                    listener.onMetaDataReceived("StreamTitle", ((IcyInfo) entry).title);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player only if one was built; the notification is not cancelled here.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }
}
