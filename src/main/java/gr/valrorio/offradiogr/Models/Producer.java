/*
 * Holds one schedule slot of a show as eleven strings: day, current time, producer id, name, image
 * and url, show title, and start and end values under two pairs of keys. Gson fills it from JSON,
 * and it moves between components as Serializable or Parcelable. Every field is a String, times
 * included, so no parsing or validation happens here and the JSON text is kept as is. equals and
 * hashCode both cover all eleven fields, so two otherwise identical slots fetched with a different
 * time_now compare unequal.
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

public class Producer implements
        Serializable, Parcelable
{

    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("time_now")
    @Expose
    private String timeNow;
    /**
     * JSON keys differ from the field names (producer_id into producerId, and so on); renaming a
     * field is harmless, but changing the annotation string stops Gson from filling it.
     */
    @SerializedName("producer_id")
    @Expose
    private String producerId;
    @SerializedName("producer_name")
    @Expose
    private String producerName;
    @SerializedName("producer_image")
    @Expose
    private String producerImage;
    @SerializedName("producer_url")
    @Expose
    private String producerUrl;
    @SerializedName("show_title")
    @Expose
    private String showTitle;
    @SerializedName("time_start")
    @Expose
    private String timeStart;
    @SerializedName("time_end")
    @Expose
    private String timeEnd;
    @SerializedName("starts_at")
    @Expose
    private String startsAt;
    @SerializedName("ends_at")
    @Expose
    private String endsAt;
    /**
     * Serialization version id; serialized Producer data only deserializes into a class carrying
     * the same value.
     */
    private final static long serialVersionUID = -6557724021469294325L;
    /**
     * Found by platform unparcelling through the name CREATOR; newArray just allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<Producer> CREATOR = new Creator<Producer>() {

        public Producer createFromParcel(Parcel in) {
            return new Producer(in);
        }

        public Producer[] newArray(int size) {
            return (new Producer[size]);
        }

    }
            ;

    /**
     * Eleven reads mirror the eleven writes in writeToParcel one to one; since all are Strings, a
     * misordered pair such as timeStart and timeEnd would swap values silently instead of failing.
     */
    protected Producer(Parcel in) {
        this.day = ((String) in.readValue((String.class.getClassLoader())));
        this.timeNow = ((String) in.readValue((String.class.getClassLoader())));
        this.producerId = ((String) in.readValue((String.class.getClassLoader())));
        this.producerName = ((String) in.readValue((String.class.getClassLoader())));
        this.producerImage = ((String) in.readValue((String.class.getClassLoader())));
        this.producerUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.showTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.timeStart = ((String) in.readValue((String.class.getClassLoader())));
        this.timeEnd = ((String) in.readValue((String.class.getClassLoader())));
        this.startsAt = ((String) in.readValue((String.class.getClassLoader())));
        this.endsAt = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No-argument constructor used by Gson, which creates the instance and then sets fields by
     * reflection, leaving any key absent from the JSON as null.
     */
    public Producer() {
    }

    /**
     * Assigns all eleven fields in parameter order; with this many String parameters the compiler
     * cannot catch swapped arguments, so callers must match the order exactly.
     */
    public Producer(String day, String timeNow, String producerId, String producerName, String producerImage, String producerUrl, String showTitle, String timeStart, String timeEnd, String startsAt, String endsAt) {
        super();
        this.day = day;
        this.timeNow = timeNow;
        this.producerId = producerId;
        this.producerName = producerName;
        this.producerImage = producerImage;
        this.producerUrl = producerUrl;
        this.showTitle = showTitle;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Fluent variant of setDay that mutates this instance and returns it so with-calls chain; the
     * same pattern repeats for every field below.
     */
    public Producer withDay(String day) {
        this.day = day;
        return this;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public Producer withTimeNow(String timeNow) {
        this.timeNow = timeNow;
        return this;
    }

    public String getProducerId() {
        return producerId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public Producer withProducerId(String producerId) {
        this.producerId = producerId;
        return this;
    }

    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public Producer withProducerName(String producerName) {
        this.producerName = producerName;
        return this;
    }

    public String getProducerImage() {
        return producerImage;
    }

    public void setProducerImage(String producerImage) {
        this.producerImage = producerImage;
    }

    public Producer withProducerImage(String producerImage) {
        this.producerImage = producerImage;
        return this;
    }

    public String getProducerUrl() {
        return producerUrl;
    }

    public void setProducerUrl(String producerUrl) {
        this.producerUrl = producerUrl;
    }

    public Producer withProducerUrl(String producerUrl) {
        this.producerUrl = producerUrl;
        return this;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public Producer withShowTitle(String showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public Producer withTimeStart(String timeStart) {
        this.timeStart = timeStart;
        return this;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public Producer withTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    public Producer withStartsAt(String startsAt) {
        this.startsAt = startsAt;
        return this;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public void setEndsAt(String endsAt) {
        this.endsAt = endsAt;
    }

    public Producer withEndsAt(String endsAt) {
        this.endsAt = endsAt;
        return this;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("day", day).append("timeNow", timeNow).append("producerId", producerId).append("producerName", producerName).append("producerImage", producerImage).append("producerUrl", producerUrl).append("showTitle", showTitle).append("timeStart", timeStart).append("timeEnd", timeEnd).append("startsAt", startsAt).append("endsAt", endsAt).toString();
    }

    @Override
    public int hashCode() {
        // Combines all eleven fields that equals compares; HashCodeBuilder gives a null field a
        // fixed contribution, so partly empty slots still hash without error.
        return new HashCodeBuilder().append(timeEnd).append(producerImage).append(timeStart).append(showTitle).append(timeNow).append(producerName).append(startsAt).append(producerId).append(producerUrl).append(day).append(endsAt).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Producer) == false) {
            return false;
        }
        Producer rhs = ((Producer) other);
        // Null-safe comparison over every field, where two nulls match and a null against a value
        // does not; the builder skips further checks after the first mismatch.
        return new EqualsBuilder().append(timeEnd, rhs.timeEnd).append(producerImage, rhs.producerImage).append(timeStart, rhs.timeStart).append(showTitle, rhs.showTitle).append(timeNow, rhs.timeNow).append(producerName, rhs.producerName).append(startsAt, rhs.startsAt).append(producerId, rhs.producerId).append(producerUrl, rhs.producerUrl).append(day, rhs.day).append(endsAt, rhs.endsAt).isEquals();
    }

    /**
     * Writes in declaration order, which the Parcel constructor reads in the same order; a new
     * field has to go at the same position in both methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(day);
        dest.writeValue(timeNow);
        dest.writeValue(producerId);
        dest.writeValue(producerName);
        dest.writeValue(producerImage);
        dest.writeValue(producerUrl);
        dest.writeValue(showTitle);
        dest.writeValue(timeStart);
        dest.writeValue(timeEnd);
        dest.writeValue(startsAt);
        dest.writeValue(endsAt);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

}
