/*
 * Where an issue is, as boxed Doubles, so a missing lat or lng reads as null rather than 0.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
