/*
 * Holds one show entry as string fields that Gson fills from the JSON keys named in the
 * annotations, and lets it travel between Android components either as a Parcelable or through
 * Java serialization. Parcelable support works as a pair: writeToParcel writes the eight fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The with* methods set a field and return the same instance, so calls chain on one object.
 * equals and hashCode both cover all eight fields.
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
public class Show implements Serializable, Parcelable
{

    /**
     * SerializedName gives the JSON key Gson maps to this field; Expose only matters when Gson is
     * built to skip fields that lack it.
     */
    @SerializedName("producer")
    @Expose
    private String producer;
    @SerializedName("show_title")
    @Expose
    private String showTitle;
    @SerializedName("time_start")
    @Expose
    private String timeStart;
    @SerializedName("time_end")
    @Expose
    private String timeEnd;
    @SerializedName("producer_id")
    @Expose
    private String producerId;
    @SerializedName("producer_url")
    @Expose
    private String producerUrl;
    @SerializedName("producer_bio")
    @Expose
    private String producerBio;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Gson skips static fields by default, so this is never mapped; changing it makes Java
     * deserialization of previously serialized Show objects fail with InvalidClassException.
     */
    private final static long serialVersionUID = -2559290233964795077L;

    /**
     * Fields must be read in exactly the order writeToParcel wrote them, because readValue carries
     * a type tag but no field name: swapping two lines here or there silently moves values, so
     * producer could end up holding the title. A null written by writeValue comes back as null.
     */
    protected Show(Parcel in) {
        this.producer = ((String) in.readValue((String.class.getClassLoader())));
        this.showTitle = ((String) in.readValue((String.class.getClassLoader())));
        this.timeStart = ((String) in.readValue((String.class.getClassLoader())));
        this.timeEnd = ((String) in.readValue((String.class.getClassLoader())));
        this.producerId = ((String) in.readValue((String.class.getClassLoader())));
        this.producerUrl = ((String) in.readValue((Object.class.getClassLoader())));
        this.producerBio = ((String) in.readValue((Object.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Leaves every field null; Gson can create the instance this way before setting fields.
     */
    public Show() {
    }

    /**
     * Stores the arguments as given, with no null checks or trimming.
     */
    public Show(String producer, String showTitle, String timeStart, String timeEnd, String producerId, String producerUrl, String producerBio, String image) {
        this.producer = producer;
        this.showTitle = showTitle;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.producerId = producerId;
        this.producerUrl = producerUrl;
        this.producerBio = producerBio;
        this.image = image;
    }

    /**
     * 
     * @return
     *     The producer
     */
    public String getProducer() {
        return producer;
    }

    /**
     * 
     * @param producer
     *     The producer
     */
    public void setProducer(String producer) {
        this.producer = producer;
    }

    /**
     * Mutates and returns this object rather than a copy, so new
     * Show().withProducer(a).withShowTitle(b) changes one instance.
     */
    public Show withProducer(String producer) {
        this.producer = producer;
        return this;
    }

    /**
     * 
     * @return
     *     The showTitle
     */
    public String getShowTitle() {
        return showTitle;
    }

    /**
     * 
     * @param showTitle
     *     The show_title
     */
    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public Show withShowTitle(String showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    /**
     * 
     * @return
     *     The timeStart
     */
    public String getTimeStart() {
        return timeStart;
    }

    /**
     * 
     * @param timeStart
     *     The time_start
     */
    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public Show withTimeStart(String timeStart) {
        this.timeStart = timeStart;
        return this;
    }

    /**
     * 
     * @return
     *     The timeEnd
     */
    public String getTimeEnd() {
        return timeEnd;
    }

    /**
     * 
     * @param timeEnd
     *     The time_end
     */
    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public Show withTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    /**
     * 
     * @return
     *     The producerId
     */
    public String getProducerId() {
        return producerId;
    }

    /**
     * 
     * @param producerId
     *     The producer_id
     */
    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public Show withProducerId(String producerId) {
        this.producerId = producerId;
        return this;
    }

    /**
     * 
     * @return
     *     The producerUrl
     */
    public Object getProducerUrl() {
        return producerUrl;
    }

    /**
     * 
     * @param producerUrl
     *     The producer_url
     */
    public void setProducerUrl(String producerUrl) {
        this.producerUrl = producerUrl;
    }

    public Show withProducerUrl(String producerUrl) {
        this.producerUrl = producerUrl;
        return this;
    }

    /**
     * 
     * @return
     *     The producerBio
     */
    public Object getProducerBio() {
        return producerBio;
    }

    /**
     * 
     * @param producerBio
     *     The producer_bio
     */
    public void setProducerBio(String producerBio) {
        this.producerBio = producerBio;
    }

    public Show withProducerBio(String producerBio) {
        this.producerBio = producerBio;
        return this;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    public Show withImage(String image) {
        this.image = image;
        return this;
    }

    @Override
    public String toString() {
        // Default ToStringBuilder style prints the class name, an identity hash and name=value
        // pairs, with null fields shown as <null>.
        return new ToStringBuilder(this).append("producer", producer).append("showTitle", showTitle).append("timeStart", timeStart).append("timeEnd", timeEnd).append("producerId", producerId).append("producerUrl", producerUrl).append("producerBio", producerBio).append("image", image).toString();
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal objects hash alike; the order differs
        // from equals, which does not affect equality, but reordering here changes every hash
        // value.
        return new HashCodeBuilder().append(timeEnd).append(image).append(timeStart).append(showTitle).append(producerBio).append(producer).append(producerId).append(producerUrl).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut skips the field comparison.
        if (other == this) {
            return true;
        }
        // Also returns false for null, since null instanceof Show is false.
        if ((other instanceof Show) == false) {
            return false;
        }
        Show rhs = ((Show) other);
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so two Shows
        // made with the no-argument constructor are equal.
        return new EqualsBuilder().append(timeEnd, rhs.timeEnd).append(image, rhs.image).append(timeStart, rhs.timeStart).append(showTitle, rhs.showTitle).append(producerBio, rhs.producerBio).append(producer, rhs.producer).append(producerId, rhs.producerId).append(producerUrl, rhs.producerUrl).isEquals();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format and must match the Parcel constructor field for field;
        // writeValue writes a type tag before each value, so null fields are kept as null.
        dest.writeValue(producer);
        dest.writeValue(showTitle);
        dest.writeValue(timeStart);
        dest.writeValue(timeEnd);
        dest.writeValue(producerId);
        dest.writeValue(producerUrl);
        dest.writeValue(producerBio);
        dest.writeValue(image);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild Show objects from a
     * Parcel, so it must keep that name and modifier.
     */
    public final static Creator<Show> CREATOR = new Creator<Show>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Show createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads fields in write order.
            return new Show(in);
        }

        public Show[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return (new Show[size]);
        }

    }
    ;

}
