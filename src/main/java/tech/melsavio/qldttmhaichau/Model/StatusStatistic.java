/*
 * Mutable counter set with five ints. Four of them are set by the constructor, and waiting is set
 * only through its setter.
 */
package tech.melsavio.qldttmhaichau.Model;

public class StatusStatistic {
    private int total = 0;
    private int processing = 0;
    private int pending = 0;
    private int finished = 0;
    /**
     * The constructor does not take waiting, so it stays 0 until setWaiting is called.
     */
    private int waiting = 0;

    /**
     * Field initializers run before this body, so the arguments replace the zeros. Argument order
     * is total, processing, pending, finished, and all four are ints, so swapping two still
     * compiles.
     */
    public StatusStatistic(int total, int processing, int pending, int finished) {
        this.total = total;
        this.processing = processing;
        this.pending = pending;
        this.finished = finished;
    }

    public int getWaiting() {
        return waiting;
    }

    public void setWaiting(int waiting) {
        this.waiting = waiting;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getProcessing() {
        return processing;
    }

    public void setProcessing(int processing) {
        this.processing = processing;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
