/*
 * Groups issue counts parsed by Gson into three lists: per-state totals as StateIssueStatistics,
 * and per-category and per-ward rows that share the WardAndCategory shape. Getters return the
 * lists themselves, and a list stays null when its key is absent.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class IssueStatistics {

    @SerializedName("state")
    private ArrayList<StateIssueStatistics> state;

    @SerializedName("category")
    private ArrayList<WardAndCategory> category;

    @SerializedName("ward")
    private  ArrayList<WardAndCategory> ward;


    public ArrayList<StateIssueStatistics> getState() {
        return state;
    }

    public ArrayList<WardAndCategory> getCategory() {
        return category;
    }

    public ArrayList<WardAndCategory> getWard() {
        return ward;
    }

}
