package tech.melsavio.qldttmhaichau.Model;

/**
 * One row of the ward rating list: number of ratings and their average.
 */
public class WardRating {
    private String name;
    private int total;
    private float average;

    public WardRating(String name, int total, float average) {
        this.name = name;
        this.total = total;
        this.average = average;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public float getAverage() {
        return average;
    }
}
