/*
 * Carries one named row with a rating average and a rating count read by Gson. The fields are
 * primitive, so a missing key reads as 0 rather than null.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class ReportWard {

    @SerializedName("rating_average")
    private float rating_average;

    @SerializedName("rating_quantity")
    private int rating_quantity;

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public int getRating_quantity() {
        return rating_quantity;
    }

    public float getRating_average() {
        return rating_average;
    }
}
