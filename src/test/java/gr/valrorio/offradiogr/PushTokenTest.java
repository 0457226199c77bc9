/*
 * Checks that delivering the instance-id refresh intent to the app's registered service stores the
 * current token in default shared preferences, and clears hasDeviceToken only when the stored
 * token differed. refresh() first confirms through the package manager that the manifest routes
 * the intent to MyFirebaseInstanceIDService, then runs that service directly. The test seeds an
 * older token and refreshes, then sets the flag again and refreshes with the same token already
 * stored.
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    /** Delivers the intent to the service that the manifest registers for it. */
    private void refresh() {
        // setPackage limits resolution to this app's own components, so another installed package
        // cannot answer the intent.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service);
        // Runs onStartCommand once with flags 0 and start id 1, as a delivered start would.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
    }

    @Test
    public void tokenRefreshStoresTheTokenAndResetsTheFlagOnlyWhenItChanged() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // commit writes synchronously, so the seeded values are in place before the service reads
        // them.
        pref.edit().putString("KEY_DEVICE_TOKEN", "an older token").putBoolean("hasDeviceToken", true).commit();
        refresh();
        assertEquals(token, pref.getString("KEY_DEVICE_TOKEN", null));
        // The default of true means only a stored false passes.
        assertFalse(pref.getBoolean("hasDeviceToken", true));

        // The stored token now equals the current one, so this refresh must leave the flag set.
        pref.edit().putBoolean("hasDeviceToken", true).commit();
        refresh();
        assertTrue(pref.getBoolean("hasDeviceToken", false));
    }
}
