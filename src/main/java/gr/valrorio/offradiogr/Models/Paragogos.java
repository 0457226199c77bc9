package gr.valrorio.offradiogr.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the producers list, filled by Gson from the JSON keys below. The id is a number in
 * that list, so it is kept as an Integer.
 */
public class Paragogos implements Serializable
{

    @SerializedName("producer_id")
    @Expose
    private Integer producerId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slogan")
    @Expose
    private String slogan;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("image")
    @Expose
    private String image;
    private final static long serialVersionUID = 1L;

    public Integer getProducerId() {
        return producerId;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getBio() {
        return bio;
    }

    public String getImage() {
        return image;
    }

}
