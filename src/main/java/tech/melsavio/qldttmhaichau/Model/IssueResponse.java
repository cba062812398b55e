/*
 * One page of issues from the server. More pages exist while current_page is below last_page, for
 * example page 2 of 5.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of an issue list; pages count from 1.
 */
public class IssueResponse {

    @SerializedName("issues")
    private ArrayList<Issue> issues;

    @SerializedName("current_page")
    private int current_page;

    @SerializedName("last_page")
    private int last_page;

    public ArrayList<Issue> getIssues() {
        return issues;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
