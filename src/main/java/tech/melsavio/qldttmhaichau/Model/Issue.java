/*
 * An issue as the server sends it, filled by Gson. The nested Location, Photos, Video and
 * LogDocument objects carry its place, media and history. Apart from setCategory, which changes
 * only category after parsing, the fields are read only through getters.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A citizen's report. state: 0 done, 1 waiting approval, 2 processing, 3 waiting assignment,
 * 4 coordinated handling, 5 spam. ward is a ward id of ward_id_array.
 */
public class Issue {

    /**
     * The id arrives as text, not as a number, so it is compared and passed on as a String.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("state")
    private int state;

    /**
     * This field is separate from category_name. It is the only field with a setter, so it can be
     * replaced after parsing while category_name keeps the server's value.
     */
    @SerializedName("category")
    private String category;

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("ward")
    private String ward;

    @SerializedName("address")
    private String address;

    @SerializedName("description")
    private String description;

    /**
     * This is the server's text as received. Nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String created_at;

    /**
     * Days left as text, negative when late; null once the issue is finished.
     */
    @SerializedName("deadline")
    private String deadline;

    /**
     * Who handles the issue, as text.
     */
    @SerializedName("assignments")
    private String assignments;

    /**
     * Gson leaves an object field null when its key is absent. Callers should check this, photos,
     * videos and log_documents before reading them.
     */
    @SerializedName("location")
    private Location location;

    @SerializedName("photos")
    private Photos photos;

    @SerializedName("videos")
    private Video videos;

    /**
     * History entries are kept in the order of the JSON array. The field is null rather than empty
     * when the key is missing.
     */
    @SerializedName("log_documents")
    private ArrayList<LogDocument> log_documents;

    /**
     * 0 when the citizen has not rated.
     */
    @SerializedName("rating_score")
    private int ratingScore;

    /**
     * This is read together with ratingScore. A score of 0 marks that no rating was given.
     */
    @SerializedName("rating_comment")
    private String ratingComment;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getWard() {
        return ward;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getAssignments() {
        return assignments;
    }

    public Location getLocation() {
        return location;
    }

    public Photos getPhotos() {
        return photos;
    }

    public Video getVideos() {
        return videos;
    }

    public ArrayList<LogDocument> getLog_documents() {
        return log_documents;
    }

    public int getRatingScore() {
        return ratingScore;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    /**
     * One history entry; activity is a key of GlobalVariable.activityState, user the actor's name.
     */
    public static class LogDocument {

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("activity")
        private String activity;

        @SerializedName("user")
        private String user;

        @SerializedName("description")
        private String description;

        public String getCreated_at() {
            return created_at;
        }

        public String getActivity() {
            return activity;
        }

        public String getUser() {
            return user;
        }

        public String getDescription() {
            return description;
        }
    }
}
