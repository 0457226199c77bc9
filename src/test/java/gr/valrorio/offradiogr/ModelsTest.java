/*
 * Parses JSON from the now-playing, playlist and schedule endpoints into Track, Producer, Playlist
 * and Show with Gson, and checks several fields against the raw JSON. Each model is then
 * round-tripped through a Parcel, and Track and Show also through Java serialization. Finally
 * Playlist equality is checked, which depends on the song and not on when it aired.
 */
package gr.valrorio.offradiogr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import gr.valrorio.offradiogr.Models.Playlist;
import gr.valrorio.offradiogr.Models.Producer;
import gr.valrorio.offradiogr.Models.Show;
import gr.valrorio.offradiogr.Models.Track;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Without setDataPosition(0) the creator would start reading at the end of what was just
     * written.
     */
    private static <T extends Parcelable> T parcelled(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    private static Object serialized(Object model) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before its bytes are taken, so all written data is flushed.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void apiJsonParsesAndRoundTrips() throws Exception {
        Gson gson = new Gson();
        JSONObject now = new JSONObject(Station.request("GET", "/mobile/v1/now-playing"));
        JSONObject playlistJson = new JSONArray(Station.request("GET", "/mobile/v1/playlist?page=1")).getJSONObject(0);
        Track track = gson.fromJson(now.getJSONObject("track").toString(), Track.class);
        Producer producer = gson.fromJson(now.getJSONObject("producer").toString(), Producer.class);
        Playlist playlist = gson.fromJson(playlistJson.toString(), Playlist.class);
        Show show = gson.fromJson(new JSONArray(Station.request("GET", "/mobile/v1/schedule")).get(0).toString(), Show.class);

        assertEquals(now.getJSONObject("track").getString("datetime_aired"), track.getDatetimeAired());
        assertEquals(now.getJSONObject("track").getJSONObject("links").getString("spotify"), track.getLinks().getSpotify());
        assertEquals(now.getJSONObject("producer").getString("producer_name"), producer.getProducerName());
        assertEquals(Integer.valueOf(playlistJson.getInt("aired_at")), playlist.getAiredAt());
        assertEquals(playlistJson.getJSONObject("links").getString("youtube"), playlist.getLinks().getYoutube());

        assertEquals(track, parcelled(track, Track.CREATOR));
        assertEquals(producer, parcelled(producer, Producer.CREATOR));
        assertEquals(show, parcelled(show, Show.CREATOR));
        // Compared field by field, because Playlist equality ignores links and airing time (see
        // below) and would not catch these being lost.
        Playlist copy = parcelled(playlist, Playlist.CREATOR);
        assertEquals(playlist.getLinks(), copy.getLinks());
        assertEquals(playlist.getAiredDatetime(), copy.getAiredDatetime());
        assertEquals(track, serialized(track));
        assertEquals(show, serialized(show));

        // a playlist entry is the same song whenever it aired
        Playlist again = new Playlist(playlist.getArtist(), playlist.getTitle(), null, null, 0, "2020-01-01 00:00:00", null);
        assertEquals(playlist, again);
        assertEquals(playlist.hashCode(), again.hashCode());
        // Changing only the title makes the entries unequal, so the title is part of equality.
        assertNotEquals(playlist, again.withTitle(playlist.getTitle() + " (live)"));
    }
}
