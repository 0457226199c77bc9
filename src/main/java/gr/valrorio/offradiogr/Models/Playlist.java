/*
 * Describes one aired track: artist, title, two image strings, an integer and a text form of its
 * air time, and a nested Links object, mapped from JSON by Gson and passable between components
 * through Java serialization or a Parcel. Identity is narrower than the data: equals and hashCode
 * look only at artist and title, so two entries that differ only in images, air time or links
 * count as the same track. Parceling writes seven values in a fixed order that the Parcel
 * constructor reads back, the nested Links included.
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

public class Playlist implements
        Serializable, Parcelable
{

    @SerializedName("artist")
    @Expose
    private String artist;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("artist_image")
    @Expose
    private String artistImage;
    @SerializedName("track_image")
    @Expose
    private String trackImage;
    /**
     * Boxed Integer, so a missing aired_at key leaves null rather than 0; callers that unbox it
     * must check for null first.
     */
    @SerializedName("aired_at")
    @Expose
    private Integer airedAt;
    @SerializedName("aired_datetime")
    @Expose
    private String airedDatetime;
    /**
     * Gson fills this from the nested links JSON object; Links has to stay Serializable for this
     * class's own Java serialization to succeed.
     */
    @SerializedName("links")
    @Expose
    private Links links;
    private final static long serialVersionUID = -856230427376912433L;
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {

        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        public Playlist[] newArray(int size) {
            return (new Playlist[size]);
        }

    }
            ;

    /**
     * Reads values back in the exact order writeToParcel wrote them; swapping two string lines
     * would silently put, say, the title into artist, while a misplaced airedAt or links read
     * fails its cast with ClassCastException.
     */
    protected Playlist(Parcel in) {
        this.artist = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.artistImage = ((String) in.readValue((String.class.getClassLoader())));
        this.trackImage = ((String) in.readValue((String.class.getClassLoader())));
        this.airedAt = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.airedDatetime = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue stores a Parcelable together with its class name, so readValue needs a class
        // loader that can load Links to find its CREATOR and rebuild the nested object.
        this.links = ((Links) in.readValue((Links.class.getClassLoader())));
    }

    public Playlist() {
    }

    public Playlist(String artist, String title, String artistImage, String trackImage, Integer airedAt, String airedDatetime, Links links) {
        super();
        this.artist = artist;
        this.title = title;
        this.artistImage = artistImage;
        this.trackImage = trackImage;
        this.airedAt = airedAt;
        this.airedDatetime = airedDatetime;
        this.links = links;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Playlist withArtist(String artist) {
        this.artist = artist;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Playlist withTitle(String title) {
        this.title = title;
        return this;
    }

    public String getArtistImage() {
        return artistImage;
    }

    public void setArtistImage(String artistImage) {
        this.artistImage = artistImage;
    }

    public Playlist withArtistImage(String artistImage) {
        this.artistImage = artistImage;
        return this;
    }

    public String getTrackImage() {
        return trackImage;
    }

    public void setTrackImage(String trackImage) {
        this.trackImage = trackImage;
    }

    public Playlist withTrackImage(String trackImage) {
        this.trackImage = trackImage;
        return this;
    }

    public Integer getAiredAt() {
        return airedAt;
    }

    public void setAiredAt(Integer airedAt) {
        this.airedAt = airedAt;
    }

    public Playlist withAiredAt(Integer airedAt) {
        this.airedAt = airedAt;
        return this;
    }

    public String getAiredDatetime() {
        return airedDatetime;
    }

    public void setAiredDatetime(String airedDatetime) {
        this.airedDatetime = airedDatetime;
    }

    public Playlist withAiredDatetime(String airedDatetime) {
        this.airedDatetime = airedDatetime;
        return this;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public Playlist withLinks(Links links) {
        this.links = links;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("artist", artist).append("title", title).append("artistImage", artistImage).append("trackImage", trackImage).append("airedAt", airedAt).append("airedDatetime", airedDatetime).append("links", links).toString();
    }

    @Override
    public int hashCode() {
        // Hashes the two fields that equals compares, so equal entries hash alike.
        return new HashCodeBuilder().append(artist).append(title).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Playlist) == false) {
            return false;
        }
        Playlist rhs = ((Playlist) other);
        // Null-safe comparison of artist and title only: two entries with the same artist and
        // title but different aired_at are equal, so a set keeps just one of them.
        return new EqualsBuilder().append(artist, rhs.artist).append(title, rhs.title).isEquals();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(artist);
        dest.writeValue(title);
        dest.writeValue(artistImage);
        dest.writeValue(trackImage);
        dest.writeValue(airedAt);
        dest.writeValue(airedDatetime);
        // The nested Links is written last as one whole value, matching the constructor's final
        // read.
        dest.writeValue(links);
    }

    public int describeContents() {
        return 0;
    }

}
