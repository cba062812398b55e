// Stand-in for MPAndroidChart, which is not served here: only what the app calls.
package com.github.mikephil.charting.components;

/** A value axis: its range (NaN = taken from the data), label count and step. */
public class YAxis extends ComponentBase {
    public float minimum = Float.NaN;
    public float maximum = Float.NaN;
    public float granularity;
    public int labelCount = 6;
    public boolean forceLabels;

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }
}
