// Stand-in for MPAndroidChart, which is not served here: only what the app calls.
package com.github.mikephil.charting.formatter;

/** Shortens large values with a suffix: 1000 -> "1k", 1500000 -> "1.5m", 2e9 -> "2b", 3e12 -> "3t". */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 999.95 && i < SUFFIXES.length - 1) {
            v /= 1000;
            i++;
        }
        if (i > 0) {
            v = Math.round(v * 10) / 10.0;
        }
        return super.getFormattedValue((float) v) + SUFFIXES[i];
    }
}
