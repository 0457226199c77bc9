/*
 * Drives MainActivity's home buttons and its bottom navigation. Home has to show "artist - name"
 * for the track on air, and each button has to start its own activity. The schedule list has to
 * match the schedule endpoint, and a tap on a row opens ProducerActivity, filled from the
 * producers endpoint. Contact has to show four labelled rows with fixed icons that open mail and a
 * web view.
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gr.valrorio.offradiogr.Models.Show;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        MainActivity.track = null;
        Station.radioService();
        // Built only after radioService and after track is cleared, so each test sees a fresh
        // now-playing fetch.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Selects the menu item, idles so that the navigation runs, checks that the destination id
     * equals the menu id, and returns the new screen's list.
     */
    private RecyclerView showScreen(int id) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id, Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());
        return main.findViewById(R.id.list);
    }

    private String startedBy(int buttonId) {
        main.findViewById(buttonId).performClick();
        // Robolectric only records started activities; getNextStartedActivity consumes the record,
        // so each call sees the intent from its own click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheTrackOnAirAndOpensTheScreens() throws Exception {
        TextView track = main.findViewById(R.id.home_track);
        Station.waitFor(() -> MainActivity.track != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.track.getArtist() + " - " + MainActivity.track.getName(), track.getText().toString());
        assertEquals(PlaylistActivity.class.getName(), startedBy(R.id.playlist_button));
        assertEquals(SettingsActivity.class.getName(), startedBy(R.id.settings_button));
        assertEquals(WebViewActivity.class.getName(), startedBy(R.id.web_button));
        assertEquals(ValrorioActivity.class.getName(), startedBy(R.id.about_button));
    }

    @Test
    public void scheduleListsTheShowsAndOpensTheirProducer() throws Exception {
        RecyclerView list = showScreen(R.id.navigation_schedule);
        JSONArray shows = new JSONArray(Station.request("GET", "/mobile/v1/schedule"));
        // Waits until every show is bound as a child, so the schedule has to fit on screen for
        // this to end.
        Station.waitFor(() -> list.getChildCount() == shows.length());
        JSONObject second = shows.getJSONObject(1);
        TextView title = list.getChildAt(1).findViewById(R.id.title);
        assertEquals(second.getString("show_title"), title.getText().toString());

        list.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // producer_id is read as a string here, while the producers endpoint gives an int, hence
        // String.valueOf in the scan below.
        assertEquals(second.getString("producer_id"), ((Show) started.getSerializableExtra("item")).getProducerId());
        // The recorded intent is launched by hand, since Robolectric doesn't start it.
        ProducerActivity producer = Robolectric.buildActivity(ProducerActivity.class, started).setup().get();
        JSONObject paragogos = null;
        JSONArray producers = new JSONArray(Station.request("GET", "/mobile/v1/producers"));
        // Scans the producers endpoint for the show's producer_id; if several entries match, the
        // last one is kept.
        for (int i = 0; i < producers.length(); i++) {
            if (String.valueOf(producers.getJSONObject(i).getInt("producer_id")).equals(second.getString("producer_id"))) {
                paragogos = producers.getJSONObject(i);
            }
        }
        TextView slogan = producer.findViewById(R.id.textView_title);
        // The slogan arrives after the activity's own fetch, so the test waits until it is
        // non-empty before comparing.
        Station.waitFor(() -> slogan.getText().length() > 0);
        assertEquals(paragogos.getString("slogan"), slogan.getText().toString());
        assertEquals(paragogos.getString("name"), ((TextView) producer.findViewById(R.id.head_title)).getText().toString());
        assertEquals(paragogos.getString("bio"), ((TextView) producer.findViewById(R.id.textView_bio)).getText().toString());
    }

    @Test
    public void contactShowsFourRowsWithIconsAndOpensThem() {
        RecyclerView list = showScreen(R.id.navigation_contact);
        // Expected icons, in the same order as contact_strings: facebook, twitter, email, website.
        int[] icons = {R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_email, R.drawable.ic_website};
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(MainActivity.contact_strings.get(i),
                    ((TextView) list.getChildAt(i).findViewById(R.id.contact_label)).getText().toString());
            ImageView icon = list.getChildAt(i).findViewById(R.id.contact_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The third row (index 2) sends a mailto SENDTO, and the fourth opens a VIEW intent.
        list.getChildAt(2).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        list.getChildAt(3).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // Goes back to home, and showScreen asserts that the destination changed.
        showScreen(R.id.navigation_home);
    }
}
