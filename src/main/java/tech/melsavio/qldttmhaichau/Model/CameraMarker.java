package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A street camera: its street name, its stream link and where it stands.
 */
public class CameraMarker {

    @SerializedName("id")
    private int id;

    @SerializedName("tenduong")
    private String tenduong;

    @SerializedName("link")
    private String link;

    @SerializedName("point")
    private Point point;

    public int getId() {
        return id;
    }

    public String getTenduong() {
        return tenduong;
    }

    public String getLink() {
        return link;
    }

    public Point getPoint() {
        return point;
    }

    public static class Point {
        /**
         * [0] is the latitude, [1] the longitude.
         */
        @SerializedName("coordinates")
        private ArrayList<Double> coordinates;

        public ArrayList<Double> getCoordinates() {
            return coordinates;
        }
    }
}
