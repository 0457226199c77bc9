package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startFetchesNowPlaying() throws Exception {
        MainActivity.track = null;
        Station.radioService();
        Robolectric.buildActivity(MainActivity.class).setup();
        Station.waitFor(() -> MainActivity.track != null && MainActivity.producer != null);
        JSONObject onAir = new JSONObject(Station.request("GET", "/mobile/v1/now-playing"));
        assertEquals(onAir.getJSONObject("track").getString("name"), MainActivity.track.getName());
        assertNotNull(MainActivity.producer.getProducerName());
    }
}
