// Stand-in for MPAndroidChart, which is not served here: only what the app calls.
package com.github.mikephil.charting.components;

/** The chart's description (not drawn; the app only switches it off). */
public class Description extends ComponentBase {
}
