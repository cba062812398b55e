// Stand-in for MPAndroidChart, which is not served here: only what the app calls.
package com.github.mikephil.charting.components;

/** The x axis (not drawn). */
public class XAxis extends ComponentBase {
}
