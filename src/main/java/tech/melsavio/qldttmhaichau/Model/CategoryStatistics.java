/*
 * One row of per-category issue counts, filled by Gson from the keys below or built by the
 * constructor.
 */
package tech.melsavio.qldttmhaichau.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Issue counts of one category; category is its name.
 */
public class CategoryStatistics {

    @SerializedName("id")
    private int id;

    @SerializedName("category")
    private String category;

    @SerializedName("total")
    private int total;

    @SerializedName("finished")
    private int finished;

    @SerializedName("processing")
    private int processing;

    @SerializedName("waiting")
    private int waiting;

    @SerializedName("overdue")
    private int overdue;

    @SerializedName("spam")
    private int spam;

    /**
     * The parameter order differs from the field order: total comes first and id comes last. For
     * example, new CategoryStatistics(10, "X", 4, 3, 2, 1, 0, 7) gives total 10, finished 4,
     * processing 3, waiting 2, overdue 1, spam 0 and id 7.
     */
    public CategoryStatistics(int total, String category, int finished, int processing, int waiting,
                              int overdue, int spam, int id) {
        this.total = total;
        this.category = category;
        this.finished = finished;
        this.processing = processing;
        this.waiting = waiting;
        this.overdue = overdue;
        this.spam = spam;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public int getTotal() {
        return total;
    }

    public int getFinished() {
        return finished;
    }

    public int getProcessing() {
        return processing;
    }

    public int getWaiting() {
        return waiting;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getSpam() {
        return spam;
    }
}
