/*
 * Holds lists of before and after photo strings, mapped by Gson from snake_case JSON keys, with
 * setters so either list can be replaced after parsing.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Photos {
    @SerializedName("after_photo")
    private ArrayList<String> after_photo;

    @SerializedName("before_photo")
    private ArrayList<String> before_photo;

    public ArrayList<String> getAfter_photo() {
        return after_photo;
    }

    /**
     * Returns the same after_photo list as getAfter_photo, so a change through either getter is
     * seen by both.
     */
    public ArrayList<String> getArrAfterphoto() {
        return after_photo;
    }

    public void setAfter_photo(ArrayList<String> after_photo) {
        this.after_photo = after_photo;
    }

    public ArrayList<String> getBefore_photo() {
        return before_photo;
    }

    public void setBefore_photo(ArrayList<String> before_photo) {
        this.before_photo = before_photo;
    }
}
