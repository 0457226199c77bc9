/*
 * Holds five string fields that Gson fills from the JSON keys named in the annotations, and lets
 * them travel between Android components as a Parcelable or through Java serialization.
 * writeToParcel and the Parcel constructor reached through CREATOR must list fields in the same
 * order: lowBitrateAac, highBitrateAac, highBitrateMp3, highBitrateMp3Proxy, failoverMp3. Setters
 * and with* methods change the instance in place, and equals and hashCode both use all five
 * fields.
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
public class Streams implements Serializable, Parcelable
{

    /**
     * Gson reads this field from the JSON key given in SerializedName; Expose takes effect only
     * with a Gson built to exclude unannotated fields.
     */
    @SerializedName("low_bitrate_aac")
    @Expose
    private String lowBitrateAac;
    @SerializedName("high_bitrate_aac")
    @Expose
    private String highBitrateAac;
    @SerializedName("high_bitrate_mp3")
    @Expose
    private String highBitrateMp3;
    @SerializedName("high_bitrate_mp3_proxy")
    @Expose
    private String highBitrateMp3Proxy;
    @SerializedName("failover_mp3")
    @Expose
    private String failoverMp3;
    /**
     * Not mapped by Gson because it is static; altering it breaks Java deserialization of Streams
     * objects serialized before the change.
     */
    private final static long serialVersionUID = 1430024504237995870L;

    /**
     * Reads in write order with no field names in the parcel: if this read highBitrateAac before
     * lowBitrateAac, the two values would be swapped with no error raised.
     */
    protected Streams(Parcel in) {
        this.lowBitrateAac = ((String) in.readValue((String.class.getClassLoader())));
        this.highBitrateAac = ((String) in.readValue((String.class.getClassLoader())));
        this.highBitrateMp3 = ((String) in.readValue((String.class.getClassLoader())));
        this.highBitrateMp3Proxy = ((String) in.readValue((String.class.getClassLoader())));
        this.failoverMp3 = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * All five fields start null until Gson or the setters fill them.
     */
    public Streams() {
    }

    /**
     * Assigns the arguments directly, nulls included.
     */
    public Streams(String lowBitrateAac, String highBitrateAac, String highBitrateMp3, String highBitrateMp3Proxy, String failoverMp3) {
        this.lowBitrateAac = lowBitrateAac;
        this.highBitrateAac = highBitrateAac;
        this.highBitrateMp3 = highBitrateMp3;
        this.highBitrateMp3Proxy = highBitrateMp3Proxy;
        this.failoverMp3 = failoverMp3;
    }

    /**
     * 
     * @return
     *     The lowBitrateAac
     */
    public String getLowBitrateAac() {
        return lowBitrateAac;
    }

    /**
     * 
     * @param lowBitrateAac
     *     The low_bitrate_aac
     */
    public void setLowBitrateAac(String lowBitrateAac) {
        this.lowBitrateAac = lowBitrateAac;
    }

    /**
     * Returns this same instance after setting the field, so several with* calls can be chained on
     * one object.
     */
    public Streams withLowBitrateAac(String lowBitrateAac) {
        this.lowBitrateAac = lowBitrateAac;
        return this;
    }

    /**
     * 
     * @return
     *     The highBitrateAac
     */
    public String getHighBitrateAac() {
        return highBitrateAac;
    }

    /**
     * 
     * @param highBitrateAac
     *     The high_bitrate_aac
     */
    public void setHighBitrateAac(String highBitrateAac) {
        this.highBitrateAac = highBitrateAac;
    }

    public Streams withHighBitrateAac(String highBitrateAac) {
        this.highBitrateAac = highBitrateAac;
        return this;
    }

    /**
     * 
     * @return
     *     The highBitrateMp3
     */
    public String getHighBitrateMp3() {
        return highBitrateMp3;
    }

    /**
     * 
     * @param highBitrateMp3
     *     The high_bitrate_mp3
     */
    public void setHighBitrateMp3(String highBitrateMp3) {
        this.highBitrateMp3 = highBitrateMp3;
    }

    public Streams withHighBitrateMp3(String highBitrateMp3) {
        this.highBitrateMp3 = highBitrateMp3;
        return this;
    }

    /**
     * 
     * @return
     *     The highBitrateMp3Proxy
     */
    public String getHighBitrateMp3Proxy() {
        return highBitrateMp3Proxy;
    }

    /**
     * 
     * @param highBitrateMp3Proxy
     *     The high_bitrate_mp3_proxy
     */
    public void setHighBitrateMp3Proxy(String highBitrateMp3Proxy) {
        this.highBitrateMp3Proxy = highBitrateMp3Proxy;
    }

    public Streams withHighBitrateMp3Proxy(String highBitrateMp3Proxy) {
        this.highBitrateMp3Proxy = highBitrateMp3Proxy;
        return this;
    }

    /**
     * 
     * @return
     *     The failoverMp3
     */
    public String getFailoverMp3() {
        return failoverMp3;
    }

    /**
     * 
     * @param failoverMp3
     *     The failover_mp3
     */
    public void setFailoverMp3(String failoverMp3) {
        this.failoverMp3 = failoverMp3;
    }

    public Streams withFailoverMp3(String failoverMp3) {
        this.failoverMp3 = failoverMp3;
        return this;
    }

    @Override
    public String toString() {
        // Prints the class name, an identity hash and each field as name=value, showing null as
        // <null>.
        return new ToStringBuilder(this).append("lowBitrateAac", lowBitrateAac).append("highBitrateAac", highBitrateAac).append("highBitrateMp3", highBitrateMp3).append("highBitrateMp3Proxy", highBitrateMp3Proxy).append("failoverMp3", failoverMp3).toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps equal objects in the same
        // hash bucket; reordering the appends changes the resulting numbers.
        return new HashCodeBuilder().append(highBitrateAac).append(lowBitrateAac).append(failoverMp3).append(highBitrateMp3Proxy).append(highBitrateMp3).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Same reference means equal without comparing fields.
        if (other == this) {
            return true;
        }
        // Rejects null and any non-Streams object; subclasses of Streams pass.
        if ((other instanceof Streams) == false) {
            return false;
        }
        Streams rhs = ((Streams) other);
        // Each pair is compared with equals, and two null values count as equal.
        return new EqualsBuilder().append(highBitrateAac, rhs.highBitrateAac).append(lowBitrateAac, rhs.lowBitrateAac).append(failoverMp3, rhs.failoverMp3).append(highBitrateMp3Proxy, rhs.highBitrateMp3Proxy).append(highBitrateMp3, rhs.highBitrateMp3).isEquals();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is exactly this sequence of five tagged values, and the Parcel
        // constructor relies on it.
        dest.writeValue(lowBitrateAac);
        dest.writeValue(highBitrateAac);
        dest.writeValue(highBitrateMp3);
        dest.writeValue(highBitrateMp3Proxy);
        dest.writeValue(failoverMp3);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags value is 0.
        return 0;
    }

    /**
     * Parcel locates this field by the name CREATOR when unparceling Streams, so it has to stay
     * public, static and named this way.
     */
    public final static Creator<Streams> CREATOR = new Creator<Streams>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Streams createFromParcel(Parcel in) {
            // Hands the parcel to the protected constructor, which reads the five values in write
            // order.
            return new Streams(in);
        }

        public Streams[] newArray(int size) {
            // Gives an array of the requested length whose slots are all null.
            return (new Streams[size]);
        }

    }
    ;

}
