/*
 * Keeps the latest Firebase instance ID token in default shared preferences. On each refresh the
 * token is read and stored under "KEY_DEVICE_TOKEN", and "hasDeviceToken" is set to false whenever
 * the new token differs from the stored one.
 */
package gr.valrorio.offradiogr;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the token changes; the refreshed token is passed straight on to storage.
     */
    @Override
    public void onTokenRefresh() {
        //Get updated device's token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    //stores the token in the shared preferences
    private void sendRegistrationToServer(String token){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // The empty default means a first token never matches, so the flag is cleared then too; an
        // unchanged token leaves the flag as it was.
        if(!TextUtils.equals(prefs.getString("KEY_DEVICE_TOKEN", ""), token))
            editor.putBoolean("hasDeviceToken", false);
        System.out.println("KEY_DEVICE_TOKEN: " + token);
        editor.putString("KEY_DEVICE_TOKEN", token);
        // commit writes synchronously, so both keys are saved together before the method returns.
        editor.commit();
        System.out.println("token saved at prefs:" + token);
    }

}
