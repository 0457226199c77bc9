/*
 * Holds the four per-service link strings of a track, filled from JSON keys by Gson through the
 * annotations and carried between Android components by Java serialization or as a Parcelable. The
 * Parcel constructor and writeToParcel must list the fields in the same order, because a parcel
 * holds values by position, not by name. equals and hashCode cover all four strings.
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

public class Links implements
        Serializable, Parcelable
{

    @SerializedName("spotify")
    @Expose
    private String spotify;
    @SerializedName("apple")
    @Expose
    private String apple;
    @SerializedName("youtube")
    @Expose
    private String youtube;
    @SerializedName("soundcloud")
    @Expose
    private String soundcloud;
    /**
     * Stream id for Java serialization; bytes written under one value will not deserialize into a
     * class with another.
     */
    private final static long serialVersionUID = 4237391876511517387L;
    /**
     * The platform looks this factory up by the name CREATOR to rebuild instances and typed arrays
     * when unparcelling.
     */
    public static final Creator<Links> CREATOR = new Creator<Links>() {

        public Links createFromParcel(Parcel in) {
            return new Links(in);
        }

        public Links[] newArray(int size) {
            return (new Links[size]);
        }

    }
            ;

    /**
     * Reads the four values in the order writeToParcel writes them; readValue returns null where a
     * null was written, so absent links survive the round trip.
     */
    protected Links(Parcel in) {
        this.spotify = ((String) in.readValue((String.class.getClassLoader())));
        this.apple = ((String) in.readValue((String.class.getClassLoader())));
        this.youtube = ((String) in.readValue((String.class.getClassLoader())));
        this.soundcloud = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Links() {
    }

    public Links(String spotify, String apple, String youtube, String soundcloud) {
        super();
        this.spotify = spotify;
        this.apple = apple;
        this.youtube = youtube;
        this.soundcloud = soundcloud;
    }

    public String getSpotify() {
        return spotify;
    }

    public void setSpotify(String spotify) {
        this.spotify = spotify;
    }

    /**
     * Fluent setter that assigns in place and returns this same instance, so calls chain, e.g. new
     * Links().withSpotify(a).withApple(b).
     */
    public Links withSpotify(String spotify) {
        this.spotify = spotify;
        return this;
    }

    public String getApple() {
        return apple;
    }

    public void setApple(String apple) {
        this.apple = apple;
    }

    public Links withApple(String apple) {
        this.apple = apple;
        return this;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public Links withYoutube(String youtube) {
        this.youtube = youtube;
        return this;
    }

    public String getSoundcloud() {
        return soundcloud;
    }

    public void setSoundcloud(String soundcloud) {
        this.soundcloud = soundcloud;
    }

    public Links withSoundcloud(String soundcloud) {
        this.soundcloud = soundcloud;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("spotify", spotify).append("apple", apple).append("youtube", youtube).append("soundcloud", soundcloud).toString();
    }

    @Override
    public int hashCode() {
        // Field order differs from equals, but both cover the same four fields, so equal instances
        // still hash alike.
        return new HashCodeBuilder().append(youtube).append(apple).append(soundcloud).append(spotify).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Links) == false) {
            return false;
        }
        Links rhs = ((Links) other);
        return new EqualsBuilder().append(youtube, rhs.youtube).append(apple, rhs.apple).append(soundcloud, rhs.soundcloud).append(spotify, rhs.spotify).isEquals();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(spotify);
        dest.writeValue(apple);
        dest.writeValue(youtube);
        dest.writeValue(soundcloud);
    }

    public int describeContents() {
        return 0;
    }

}
