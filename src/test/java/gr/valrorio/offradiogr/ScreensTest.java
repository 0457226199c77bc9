package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Station.radioService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends android.app.Activity> T open(int buttonId, Class<T> type) {
        main.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settingsStoreQualityAndStream() {
        SettingsActivity settings = open(R.id.settings_button, SettingsActivity.class);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(settings);
        Switch auto = settings.findViewById(R.id.switch1);
        RadioButton hd = settings.findViewById(R.id.radioButton1);
        RadioButton sd = settings.findViewById(R.id.radioButton2);
        assertTrue(auto.isChecked());

        sd.setEnabled(true);
        auto.setChecked(false);
        assertEquals("hd", pref.getString("quality", null));
        assertTrue(hd.isChecked());
        sd.performClick();
        assertEquals("sd", pref.getString("quality", null));
        assertEquals("https://s3.yesstreaming.net:17033/stream", pref.getString("stream", null));
        hd.performClick();
        assertEquals("https://s9.yesstreaming.net:17008/stream", pref.getString("stream", null));
        auto.performClick();
        assertEquals("auto", pref.getString("quality", null));
        assertEquals("https://s9.yesstreaming.net:17008/stream", pref.getString("stream", null));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheSite() {
        ValrorioActivity about = open(R.id.about_button, ValrorioActivity.class);
        assertEquals("Version: 1.6.1(6)", ((TextView) about.findViewById(R.id.mVersionTextView)).getText().toString());
        about.findViewById(R.id.logoButton).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.radio-studio.example", site.getDataString());
    }

    @Test
    public void webPlayerLoadsItsPageAndUpCloses() {
        WebViewActivity web = open(R.id.web_button, WebViewActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.station-player.example/stream/live3.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        ActionBar bar = web.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }
}
