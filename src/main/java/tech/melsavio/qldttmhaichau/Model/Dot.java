/*
 * Holds one map point parsed by Gson: an id, a category string, a state number, and a Location
 * read from the JSON key "coordinate" rather than "location". It is read-only once parsed.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

public class Dot {

    @SerializedName("id")
    private int id;

    @SerializedName("category")
    private String category;

    @SerializedName("coordinate")
    private Location location;

    @SerializedName("state")
    private int state;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getCategory() {
        return category;
    }

    public Location getLocation() {
        return location;
    }
}
