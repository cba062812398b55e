/*
 * Issue counts for one ward, filled by Gson from the keys below or built with the constructor in
 * the same order as the fields.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Issue counts of one ward.
 */
public class WardStatistics {

    @SerializedName("name")
    private String name;

    @SerializedName("total")
    private int total;

    @SerializedName("finished")
    private int finished;

    /**
     * The JSON key "processing" fills the field isProcessing, which is why the getter is
     * getIsProcessing. Renaming the field is safe as long as the SerializedName stays.
     */
    @SerializedName("processing")
    private int isProcessing;

    @SerializedName("waiting")
    private int waiting;

    public WardStatistics(String name, int total, int finished, int isProcessing, int waiting) {
        this.name = name;
        this.total = total;
        this.finished = finished;
        this.isProcessing = isProcessing;
        this.waiting = waiting;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getIsProcessing() {
        return isProcessing;
    }
}
