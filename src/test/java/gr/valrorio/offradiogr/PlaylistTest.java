/*
 * Tests PlaylistActivity, opened from the home screen's playlist button. Scrolling to the end
 * loads the next page, and a left swipe uncovers SwipeHelper's link buttons. The heart toggles
 * favourites, which FavsActivity lists and can remove. Pull to refresh starts paging over, being
 * offline shows an alert and loads nothing, and a bare entry still fills its row. Touches are fed
 * to the list as synthetic MotionEvents.
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import gr.valrorio.offradiogr.Models.Playlist;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Station.radioService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void touch(View view, int action, long downTime, long time, float x, float y) {
        // metaState 0; the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pagesSwipeLinksAndFavourites() throws Exception {
        PlaylistActivity playlist = Station.open(main, R.id.playlist_button, PlaylistActivity.class);
        RecyclerView list = playlist.findViewById(R.id.recyclerView);
        Station.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        JSONArray page1 = new JSONArray(Station.request("GET", "/mobile/v1/playlist?page=1"));
        JSONArray page2 = new JSONArray(Station.request("GET", "/mobile/v1/playlist?page=2"));
        // The first load holds exactly page 1.
        assertEquals(page1.length(), playlist.items.size());
        assertEquals(page1.getJSONObject(0).getString("artist"), playlist.items.get(0).getArtist());

        // scrolling to the end appends page 2
        list.scrollToPosition(playlist.items.size() - 1);
        // Scrolling to the last row has to append page 2 and nothing more.
        Station.waitFor(() -> playlist.items.size() == page1.length() + page2.length());
        assertEquals(page2.getJSONObject(0).getString("title"), playlist.items.get(page1.length()).getTitle());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        // a swipe to the left uncovers Spotify and YouTube; a tap on Spotify opens the row's link
        View row = list.getChildAt(0);
        // Every event uses the middle of row 0, so ItemTouchHelper picks that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, t, t, row.getWidth(), y);
        for (int i = 1; i <= 10; i++) {
            // x moves from 14/15 of the width (i = 1) to 1/3 (i = 10) in 10 ms steps, a leftward
            // drag of about two thirds of the row.
            touch(list, MotionEvent.ACTION_MOVE, t, t + i * 10, row.getWidth() * (1 - i / 15f), y);
        }
        touch(list, MotionEvent.ACTION_UP, t, t + 110, row.getWidth() / 3f, y);
        // One second lets the swipe settle and onSwiped record the row as open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing runs onChildDraw, which paints the buttons and sets their click regions; without
        // it clickRegion stays null and the tap hits nothing.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // Same 80 dp as SwipeHelper's BUTTON_WIDTH_DP.
        float button = 80 * playlist.getResources().getDisplayMetrics().density;
        t = SystemClock.uptimeMillis();
        // The two buttons span [W-2b, W], so W-1.5b is the centre of the first one; with W = 480
        // and b = 80 that is 360, inside [320, 400].
        touch(list, MotionEvent.ACTION_DOWN, t, t, list.getWidth() - 1.5f * button, y);
        // Down and up 50 ms apart at one point make a single tap for the GestureDetector.
        touch(list, MotionEvent.ACTION_UP, t, t + 50, list.getWidth() - 1.5f * button, y);
        Intent link = shadowOf(playlist).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(page1.getJSONObject(0).getJSONObject("links").getString("spotify"), link.getDataString());

        // the heart adds a favourite; the favourites screen lists it, and its heart removes it
        Playlist liked = playlist.items.get(1);
        list.getChildAt(1).findViewById(R.id.imageButton_heart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_heart_on, heart(list.getChildAt(1)));
        // Only the tapped row's heart changes; the next row keeps the empty heart.
        assertEquals(R.drawable.ic_heart, heart(list.getChildAt(2)));
        playlist.findViewById(R.id.imageButton_right).performClick();
        Intent started = shadowOf(playlist).getNextStartedActivity();
        // The recorded intent is launched by hand as FavsActivity.
        FavsActivity favs = Robolectric.buildActivity(FavsActivity.class, started).setup().get();
        RecyclerView favList = favs.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, favList.getChildCount());
        assertEquals(liked, favs.items.get(0));
        favList.getChildAt(0).findViewById(R.id.imageButton_heart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, favList.getAdapter().getItemCount());
        // Removing the favourite also clears the static isFav check used by the playlist.
        assertFalse(PlaylistActivity.isFav(liked));
    }

    /**
     * A pull to refresh: the widget shows its spinner and calls its listener once the spinner's
     * animation, which runs only as it is drawn, has ended.
     */
    private static SwipeRefreshLayout pull(PlaylistActivity playlist) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = playlist.findViewById(R.id.swiperefresh);
        // Shows the spinner without calling the listener, which is then read from the private
        // field and called directly.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    private static int heart(View row) {
        ImageButton heart = row.findViewById(R.id.imageButton_heart);
        // The resource the heart drawable was created from, telling ic_heart from ic_heart_on.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pullToRefreshStartsThePagesOver() throws Exception {
        PlaylistActivity playlist = Station.open(main, R.id.playlist_button, PlaylistActivity.class);
        RecyclerView list = playlist.findViewById(R.id.recyclerView);
        int page1 = new JSONArray(Station.request("GET", "/mobile/v1/playlist?page=1")).length();
        int pages12 = page1 + new JSONArray(Station.request("GET", "/mobile/v1/playlist?page=2")).length();
        Station.waitFor(() -> playlist.items.size() == page1 && list.getChildCount() > 0);
        list.scrollToPosition(page1 - 1);
        Station.waitFor(() -> playlist.items.size() == pages12);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        // the rows scroll while the new first page is on its way
        pull(playlist);
        // Scrolls down and back while the refresh is in flight; the list has to stay usable.
        list.scrollBy(0, list.getHeight());
        list.scrollBy(0, -list.getHeight());
        // Back to page 1's size, so the refresh replaced the items rather than appending them.
        Station.waitFor(() -> playlist.items.size() == page1 && list.getChildCount() > 0);

        // the scroll listener counts from page 1 again, so the end of the list brings page 2
        list.scrollToPosition(page1 - 1);
        Station.waitFor(() -> playlist.items.size() == pages12);
    }

    @Test
    public void offlineShowsAnAlertAndSendsNothing() throws Exception {
        // The network goes down before the playlist is opened.
        MainActivityTest.network(main, ConnectivityManager.TYPE_WIFI, false);
        PlaylistActivity playlist = Station.open(main, R.id.playlist_button, PlaylistActivity.class);
        assertEquals("Internet is Off :(", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // When offline, a pull ends the spinner at once.
        assertFalse(pull(playlist).isRefreshing());
        // Gives any request that was sent time to come back, then runs its callbacks; the list has
        // to stay empty.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playlist.items.isEmpty());
    }

    @Test
    public void anEntryWithMissingFieldsFillsItsOwnRow() throws Exception {
        PlaylistActivity playlist = Station.open(main, R.id.playlist_button, PlaylistActivity.class);
        RecyclerView list = playlist.findViewById(R.id.recyclerView);
        Station.waitFor(() -> list.getChildCount() > 0);
        // Null artist, title "Untitled" and empty strings for the remaining text fields.
        Playlist bare = new Playlist(null, "Untitled", "", "", 0, "", null);
        playlist.items.set(0, bare);
        playlist.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        // The row shows empty text for the null artist and the empty date, and shows the title
        // upper-cased in the subtitle.
        assertEquals("", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("UNTITLED", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.date)).getText().toString());
        row.findViewById(R.id.imageButton_heart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An entry with missing fields can still be marked as a favourite, and its heart turns on.
        assertTrue(PlaylistActivity.isFav(bare));
        assertEquals(R.drawable.ic_heart_on, heart(list.getChildAt(0)));
    }
}
