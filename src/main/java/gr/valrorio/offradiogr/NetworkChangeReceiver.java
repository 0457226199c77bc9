package gr.valrorio.offradiogr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered at run time for CONNECTIVITY_ACTION. On each change it tells the activity that
 * registered it whether it is connected, and over wifi or mobile data. MainActivity makes it in
 * onCreate, once MainActivity.activity is itself.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ConnectionStateListener listener = (ConnectionStateListener) MainActivity.activity;

    public interface ConnectionStateListener {
        void isConnect(Boolean isConnected);

        void isNotConnect(Boolean isConnected);

        void isWifi(Boolean isWifi);

        void isMobileData(Boolean isMobileData);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            listener.isNotConnect(false);
            return;
        }
        listener.isConnect(true);
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.isWifi(true);
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            listener.isMobileData(true);
        }
    }
}
