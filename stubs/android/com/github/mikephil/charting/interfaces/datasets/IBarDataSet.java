// Stand-in for MPAndroidChart, which is not served here: only what the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A labelled, coloured group of bars. */
public interface IBarDataSet {
    String getLabel();

    int getColor();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    boolean isHighlightEnabled();
}
