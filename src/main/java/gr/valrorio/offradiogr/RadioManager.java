/*
 * Keeps a single process-wide object that binds RadioPlayerService and forwards play, stop and
 * notification calls to it. The service is reached through the static mService, which stays null
 * until the binding connects; the calls that null-check it do nothing before then. The listener
 * list belongs to this object and is handed to the service as the same list, so later register and
 * unregister calls reach the service too. Once connected, every listener gets onRadioConnected.
 */
package gr.valrorio.offradiogr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one way to the radio: it binds RadioPlayerService, which plays the stream with
 * ExoPlayer, and keeps the listeners that the service reports to.
 */
public class RadioManager implements IRadioManager {

    private static final String TAG = "RadioManager";
    // one of each a process; package-private so that a test, with a new application, starts over
    static RadioManager instance;
    /**
     * Static and shared with getService; it keeps the last bound service even after a disconnect.
     */
    static RadioPlayerService mService;
    static boolean isLogging = false;

    private final Context mContext;
    private final List<RadioListener> mListenerList = new ArrayList<>();
    /**
     * Reflects the result of the last bindService call, so connect does not bind twice.
     */
    private boolean isBound = false;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            log("Service connected");
            // The cast works because the service returns its LocalBinder, and only in the same
            // process.
            mService = ((RadioPlayerService.LocalBinder) binder).getService();
            // Passes the list itself, not a copy, so the service sees later registrations.
            mService.setListeners(mListenerList);
            // Iterates over a copy so that a listener may unregister itself inside the callback
            // without a ConcurrentModificationException.
            for (RadioListener listener : new ArrayList<>(mListenerList)) {
                listener.onRadioConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("Service disconnected");
            // Lets the next connect bind again after the service's process is lost.
            isBound = false;
        }
    };

    private RadioManager(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance whatever
     * context they pass.
     */
    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager(context);
        }
        return instance;
    }

    public static RadioPlayerService getService() {
        return mService;
    }

    static void log(String message) {
        if (isLogging) {
            Log.d(TAG, message);
        }
    }

    @Override
    public void connect() {
        if (isBound) {
            return;
        }
        log("Binding the service");
        // bindService returns false when it cannot bind, which leaves isBound false so a later
        // connect tries again.
        isBound = mContext.bindService(new Intent(mContext, RadioPlayerService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void disconnect() {
        if (isBound) {
            log("Unbinding the service");
            mContext.unbindService(mServiceConnection);
            isBound = false;
        }
    }

    @Override
    public void updateNotification(String songName, String artistName, int albumArtResId, int radioTitle) {
        // Decodes the drawable resource to a bitmap and hands off to the Bitmap overload.
        updateNotification(songName, artistName, albumArtResId,
                BitmapFactory.decodeResource(mContext.getResources(), albumArtResId));
    }

    @Override
    public void updateNotification(String songName, String artistName, int albumArtResId, Bitmap albumArt) {
        if (mService != null) {
            mService.updateNotification(songName, artistName, albumArt);
        }
    }

    public void updateImageNotification(Bitmap art) {
        if (mService != null) {
            mService.updateArt(art);
        }
    }

    @Override
    public void startRadio(String url) {
        // Needs a connected service; onRadioConnected tells listeners when mService is set.
        mService.play(url);
    }

    @Override
    public void stopRadio() {
        mService.stopPlayback();
    }

    @Override
    public boolean isPlaying() {
        // False until the service is connected.
        return mService != null && mService.isPlaying();
    }

    @Override
    public void registerListener(RadioListener radioListener) {
        // A listener already in the list is not added again, so each listener gets each callback
        // once.
        if (!mListenerList.contains(radioListener)) {
            mListenerList.add(radioListener);
        }
    }

    @Override
    public void unregisterListener(RadioListener radioListener) {
        mListenerList.remove(radioListener);
    }

    @Override
    public void setLogging(boolean logging) {
        isLogging = logging;
    }
}
