/*
 * Holds lists of before and after video strings, mapped by Gson from snake_case JSON keys in the
 * same layout as Photos. The setters let either list be replaced, and each stays null when its key
 * is absent.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Video {
    @SerializedName("after_video")
    private ArrayList<String> after_video;

    @SerializedName("before_video")
    private ArrayList<String> before_video;

    public ArrayList<String> getAfter_video() {
        return after_video;
    }

    public void setAfter_video(ArrayList<String> after_video) {
        this.after_video = after_video;
    }

    public ArrayList<String> getBefore_video() {
        return before_video;
    }

    public void setBefore_video(ArrayList<String> before_video) {
        this.before_video = before_video;
    }
}
