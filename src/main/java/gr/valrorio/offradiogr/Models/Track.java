/*
 * Holds one track entry, six string fields plus a nested Links object, all filled by Gson from the
 * JSON keys in the annotations. It can pass between Android components as a Parcelable, where
 * writeToParcel and the Parcel constructor reached through CREATOR must agree on field order, or
 * through Java serialization, which has to serialize the links object too. toString, equals and
 * hashCode all call into links, so their results depend on how Links implements those methods.
 */
package gr.valrorio.offradiogr.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class Track implements Serializable, Parcelable
{

    /**
     * The SerializedName value is the JSON key Gson reads; Expose only counts when Gson is set to
     * exclude fields without it.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("artist")
    @Expose
    private String artist;
    @SerializedName("artist_image")
    @Expose
    private String artistImage;
    @SerializedName("track_image")
    @Expose
    private String trackImage;
    @SerializedName("time_aired")
    @Expose
    private String timeAired;
    @SerializedName("datetime_aired")
    @Expose
    private String datetimeAired;
    /**
     * The only field that is not a String: Gson builds a Links object from the nested JSON object
     * under the key links.
     */
    @SerializedName("links")
    @Expose
    private Links links;
    /**
     * Static, so Gson ignores it; changing it makes Java deserialization of earlier serialized
     * Track objects fail.
     */
    private final static long serialVersionUID = 369690024201962155L;

    /**
     * Reads the seven values in the order writeToParcel wrote them; a Parcel carries no field
     * names, so any reordering on one side alone shifts values between fields.
     */
    protected Track(Parcel in) {
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.artist = ((String) in.readValue((String.class.getClassLoader())));
        this.artistImage = ((String) in.readValue((String.class.getClassLoader())));
        this.trackImage = ((String) in.readValue((String.class.getClassLoader())));
        this.timeAired = ((String) in.readValue((String.class.getClassLoader())));
        this.datetimeAired = ((String) in.readValue((String.class.getClassLoader())));
        // The Links class loader lets Parcel resolve the Links class when it is read back; if the
        // write order changes and a String lands here, the cast throws ClassCastException.
        this.links = ((Links) in.readValue((Links.class.getClassLoader())));
    }

    /**
     * Every field, links included, starts null.
     */
    public Track() {
    }

    /**
     * Keeps the given Links reference itself, so later changes to that object show through this
     * Track.
     */
    public Track(String name, String artist, String artistImage, String trackImage, String timeAired, String datetimeAired, Links links) {
        this.name = name;
        this.artist = artist;
        this.artistImage = artistImage;
        this.trackImage = trackImage;
        this.timeAired = timeAired;
        this.datetimeAired = datetimeAired;
        this.links = links;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    public Track withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 
     * @return
     *     The artist
     */
    public String getArtist() {
        return artist;
    }

    /**
     * 
     * @param artist
     *     The artist
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Track withArtist(String artist) {
        this.artist = artist;
        return this;
    }

    /**
     * 
     * @return
     *     The artistImage
     */
    public String getArtistImage() {
        return artistImage;
    }

    /**
     * 
     * @param artistImage
     *     The artist_image
     */
    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public Track withArtistImage(String artistImage) {
        this.artistImage = artistImage;
        return this;
    }

    /**
     * 
     * @return
     *     The trackImage
     */
    public String getTrackImage() {
        return trackImage;
    }

    /**
     * 
     * @param trackImage
     *     The track_image
     */
    public void setTrackImage(String trackImage) {
        this.trackImage = trackImage;
    }

    public Track withTrackImage(String trackImage) {
        this.trackImage = trackImage;
        return this;
    }

    /**
     * 
     * @return
     *     The timeAired
     */
    public String getTimeAired() {
        return timeAired;
    }

    /**
     * 
     * @param timeAired
     *     The time_aired
     */
    public void setTimeAired(String timeAired) {
        this.timeAired = timeAired;
    }

    public Track withTimeAired(String timeAired) {
        this.timeAired = timeAired;
        return this;
    }

    /**
     * 
     * @return
     *     The datetimeAired
     */
    public String getDatetimeAired() {
        return datetimeAired;
    }

    /**
     * 
     * @param datetimeAired
     *     The datetime_aired
     */
    public void setDatetimeAired(String datetimeAired) {
        this.datetimeAired = datetimeAired;
    }

    public Track withDatetimeAired(String datetimeAired) {
        this.datetimeAired = datetimeAired;
        return this;
    }

    /**
     * 
     * @return
     *     The links
     */
    public Links getLinks() {
        return links;
    }

    /**
     * 
     * @param links
     *     The links
     */
    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * Sets the links reference and returns this same Track for chaining.
     */
    public Track withLinks(Links links) {
        this.links = links;
        return this;
    }

    @Override
    public String toString() {
        // Uses links.toString for the links part, so what prints there depends on Links; a null
        // links prints as <null>.
        return new ToStringBuilder(this).append("name", name).append("artist", artist).append("artistImage", artistImage).append("trackImage", trackImage).append("timeAired", timeAired).append("datetimeAired", datetimeAired).append("links", links).toString();
    }

    @Override
    public int hashCode() {
        // Includes links.hashCode, so a Track's hash follows the Links hash along with the six
        // strings.
        return new HashCodeBuilder().append(datetimeAired).append(artistImage).append(artist).append(name).append(trackImage).append(links).append(timeAired).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Same reference is equal without further checks.
        if (other == this) {
            return true;
        }
        // False for null or any object that is not a Track.
        if ((other instanceof Track) == false) {
            return false;
        }
        Track rhs = ((Track) other);
        // links are compared with Links.equals: if Links keeps Object's identity equals, two
        // Tracks whose Links hold the same data but are separate objects are not equal.
        return new EqualsBuilder().append(datetimeAired, rhs.datetimeAired).append(artistImage, rhs.artistImage).append(artist, rhs.artist).append(name, rhs.name).append(trackImage, rhs.trackImage).append(links, rhs.links).append(timeAired, rhs.timeAired).isEquals();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(artist);
        dest.writeValue(artistImage);
        dest.writeValue(trackImage);
        dest.writeValue(timeAired);
        dest.writeValue(datetimeAired);
        // writeValue accepts only types Parcel knows how to marshal, such as Parcelable or
        // Serializable; for any other links type it throws a RuntimeException.
        dest.writeValue(links);
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the parcel, so this returns 0.
        return 0;
    }

    /**
     * Android reads this public static field by its name CREATOR to turn a Parcel back into Track
     * objects.
     */
    public final static Creator<Track> CREATOR = new Creator<Track>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Track createFromParcel(Parcel in) {
            // Goes through the protected Parcel constructor, which reads the fields in write
            // order.
            return new Track(in);
        }

        public Track[] newArray(int size) {
            // Allocates an array of the given size with every element null.
            return (new Track[size]);
        }

    }
    ;

}
