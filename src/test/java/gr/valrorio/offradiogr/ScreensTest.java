/*
 * Robolectric UI tests for the three screens that home-screen buttons open: settings, about and
 * the web player. Before each test, setUp resets the radio service binding and the broadcast
 * manager through Station.radioService, then builds a fresh MainActivity. Each test reaches its
 * screen through Station.open, which clicks the button, checks the started intent's target class
 * and builds that activity from the intent.
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Must run before MainActivity is built, so its bindService call receives this test's
        // service binder rather than state left by an earlier test.
        Station.radioService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void settingsStoreQualityAndStream() {
        SettingsActivity settings = Station.open(main, R.id.settings_button, SettingsActivity.class);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(settings);
        Switch auto = settings.findViewById(R.id.switch1);
        RadioButton hd = settings.findViewById(R.id.radioButton1);
        RadioButton sd = settings.findViewById(R.id.radioButton2);
        // Automatic quality starts switched on.
        assertTrue(auto.isChecked());

        // Switching automatic off stores "hd" and selects the HD button; the switch and radio
        // buttons write to the same quality key.
        auto.performClick();
        assertEquals("hd", pref.getString("quality", null));
        assertTrue(hd.isChecked());
        sd.performClick();
        assertEquals("sd", pref.getString("quality", null));
        // The stream URL follows the chosen quality, checked by its suffix against constants in
        // MainActivityTest.
        assertTrue(pref.getString("stream", "").endsWith(MainActivityTest.SD));
        hd.performClick();
        assertTrue(pref.getString("stream", "").endsWith(MainActivityTest.HD));
        auto.performClick();
        assertEquals("auto", pref.getString("quality", null));
        // Turning automatic back on stores "auto" but keeps the HD stream chosen last.
        assertTrue(pref.getString("stream", "").endsWith(MainActivityTest.HD));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheSite() {
        ValrorioActivity about = Station.open(main, R.id.about_button, ValrorioActivity.class);
        assertEquals("Version: 1.6.1(6)", ((TextView) about.findViewById(R.id.mVersionTextView)).getText().toString());
        about.findViewById(R.id.logoButton).performClick();
        // Reads the intent the logo click started without launching it, so its action, category
        // and scheme can be checked.
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https", site.getData().getScheme());
    }

    @Test
    public void webPlayerLoadsItsPageAndUpCloses() {
        WebViewActivity web = Station.open(main, R.id.web_button, WebViewActivity.class);
        // Runs tasks posted to the main looper, so the page load has been issued before its URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.findViewById(R.id.webView);
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(page.endsWith("/stream/live3.html"));
        ActionBar bar = web.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // up while the page still loads closes the spinner with the screen
        shadowOf(view).getWebViewClient().onPageStarted(view, page, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A menu item with the home id simulates pressing up in the action bar.
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
