/*
 * Shows what is on air and the stream's state, and keeps both current through local "radioState"
 * broadcasts while its view exists. The play button does not control the radio itself; it sends
 * the local "playIt" broadcast, the same action that the service's notification forwards. The
 * receiver is registered in onCreateView and unregistered in onDestroyView, so it never writes to
 * views from a destroyed layout. The track and show come from MainActivity's static track and
 * producer, which other code sets before it sends an "airplay" broadcast.
 */
package gr.valrorio.offradiogr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The home screen: the track on air with its show and producer, the play button, and the ways to
 * the playlist, the settings, the web player and the about screen.
 */
public class HomeFragment extends Fragment {

    /**
     * These three views are set in onCreateView and written by the receiver, so they must be bound
     * before the receiver is registered.
     */
    private TextView trackText;
    private TextView showText;
    private Button playButton;

    /**
     * "radioState" with action "stream" carries the stream's state; action "airplay" says that
     * MainActivity.track and producer changed.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast whose action is not "stream", including one with no action extra, is
            // taken as an on-air update.
            if ("stream".equals(intent.getStringExtra("action"))) {
                showState(intent.getStringExtra("state"));
            } else {
                showOnAir();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        trackText = root.findViewById(R.id.home_track);
        showText = root.findViewById(R.id.home_show);
        playButton = root.findViewById(R.id.play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only announces the tap; whatever receives "playIt" decides whether to
                // start or stop.
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("playIt"));
            }
        });
        opens(root, R.id.playlist_button, PlaylistActivity.class);
        opens(root, R.id.settings_button, SettingsActivity.class);
        opens(root, R.id.web_button, WebViewActivity.class);
        opens(root, R.id.about_button, ValrorioActivity.class);

        // Fills in the current state before registering, since broadcasts sent before registration
        // are never received; isPlaying is false while the service is not yet bound.
        showOnAir();
        showState(RadioManager.with(requireContext()).isPlaying() ? "playing" : "stopped");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(stateReceiver, new IntentFilter("radioState"));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; without it the receiver would keep updating
        // views of a destroyed layout.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(stateReceiver);
        super.onDestroyView();
    }

    /**
     * activityClass is final because the anonymous listener captures it.
     */
    private void opens(View root, int buttonId, final Class<?> activityClass) {
        root.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), activityClass));
            }
        });
    }

    /**
     * A null track or producer leaves the text as it was, the layout's default on first show.
     */
    private void showOnAir() {
        if (MainActivity.track != null) {
            trackText.setText(MainActivity.track.getArtist() + " - " + MainActivity.track.getName());
        }
        if (MainActivity.producer != null) {
            showText.setText(MainActivity.producer.getShowTitle() + " / " + MainActivity.producer.getProducerName());
        }
    }

    /**
     * Any state other than "buffering" or "playing", null included, shows the play label.
     */
    private void showState(String state) {
        if ("buffering".equals(state)) {
            playButton.setText(R.string.buffering);
        } else if ("playing".equals(state)) {
            playButton.setText(R.string.stop);
        } else {
            playButton.setText(R.string.play);
        }
    }
}
