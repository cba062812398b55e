// Stand-in for MPAndroidChart, which is not served here: only what the app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Turns a value into its label; by default at most two decimals. */
public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
