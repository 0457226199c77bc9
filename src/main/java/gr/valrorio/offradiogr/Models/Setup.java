/*
 * Carries a configuration response: a datetime string, a nested Streams object and a socket
 * string, mapped by Gson and transferable as Serializable or Parcelable. The nested Streams takes
 * part in equals, hashCode and both serialization paths, so Setup compares by value only as far as
 * Streams' own equals does, and Setup serializes only if Streams can be serialized too.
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

public class Setup implements
        Serializable, Parcelable
{

    /**
     * Each key maps one JSON member; Gson builds streams from a nested JSON object into the
     * Streams type.
     */
    @SerializedName("datetime")
    @Expose
    private String datetime;
    @SerializedName("streams")
    @Expose
    private Streams streams;
    @SerializedName("socket")
    @Expose
    private String socket;
    private final static long serialVersionUID = -7290271429382567487L;
    public static final Creator<Setup> CREATOR = new Creator<Setup>() {

        public Setup createFromParcel(Parcel in) {
            return new Setup(in);
        }

        public Setup[] newArray(int size) {
            return (new Setup[size]);
        }

    }
            ;

    protected Setup(Parcel in) {
        this.datetime = ((String) in.readValue((String.class.getClassLoader())));
        // Passes Streams' class loader so readValue can resolve the nested object's class stored
        // by writeValue; the read order datetime, streams, socket matches writeToParcel.
        this.streams = ((Streams) in.readValue((Streams.class.getClassLoader())));
        this.socket = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Setup() {
    }

    public Setup(String datetime, Streams streams, String socket) {
        super();
        this.datetime = datetime;
        this.streams = streams;
        this.socket = socket;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Setup withDatetime(String datetime) {
        this.datetime = datetime;
        return this;
    }

    public Streams getStreams() {
        return streams;
    }

    public void setStreams(Streams streams) {
        this.streams = streams;
    }

    public Setup withStreams(Streams streams) {
        this.streams = streams;
        return this;
    }

    public String getSocket() {
        return socket;
    }

    public void setSocket(String socket) {
        this.socket = socket;
    }

    public Setup withSocket(String socket) {
        this.socket = socket;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("datetime", datetime).append("streams", streams).append("socket", socket).toString();
    }

    @Override
    public int hashCode() {
        // Covers the same three fields as equals; a null streams adds a fixed contribution instead
        // of throwing.
        return new HashCodeBuilder().append(datetime).append(socket).append(streams).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Setup) == false) {
            return false;
        }
        Setup rhs = ((Setup) other);
        // EqualsBuilder checks both streams values for null first and only then calls
        // Streams.equals.
        return new EqualsBuilder().append(datetime, rhs.datetime).append(socket, rhs.socket).append(streams, rhs.streams).isEquals();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(datetime);
        dest.writeValue(streams);
        dest.writeValue(socket);
    }

    public int describeContents() {
        return 0;
    }

}
