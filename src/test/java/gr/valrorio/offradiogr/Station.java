package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: waits for answers that arrive on the main looper, and reaches the station
 * stand-in (stubs/station) that .ci/run starts.
 */
final class Station {

    private Station() {
    }

    /**
     * The host's part of binding: Robolectric hands bindService the binder of a service made
     * here. Each test has a new application, but statics live on: the last test's player is
     * stopped, and RadioManager and LocalBroadcastManager, one a process, are made anew, without
     * the last test's undelivered broadcasts.
     */
    static RadioPlayerService radioService() throws ReflectiveOperationException {
        if (RadioManager.mService != null) {
            RadioManager.mService.stop();
        }
        RadioManager.instance = null;
        RadioManager.mService = null;
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
        instance.setAccessible(true);
        pending.setAccessible(true);
        if (instance.get(null) != null) {
            ((List<?>) pending.get(instance.get(null))).clear();
        }
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        RadioPlayerService service = Robolectric.setupService(RadioPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioPlayerService.class), service.onBind(null));
        return service;
    }

    /** Opens the activity that a button of the home screen starts. */
    static <T extends Activity> T open(MainActivity main, int buttonId, Class<T> type) {
        main.findViewById(buttonId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Moves the main looper's clock on until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Asks the stand-in to put the next track on air, and answers its now-playing JSON. */
    static String nextTrack() throws Exception {
        return request("POST", "/next");
    }

    static String request(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://localhost" + path).openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
