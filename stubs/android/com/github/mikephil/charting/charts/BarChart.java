// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here: a bar
// chart View that draws each data set's bars in its colour with values, a left axis and a legend,
// and reports a tap on a bar. The right and x axes and the description are kept but not drawn
// (the app switches them off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private BarData data;
    private OnChartValueSelectedListener listener;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;
    private Highlight highlighted;
    // Plot area and ranges of the last layout.
    private final RectF plot = new RectF();
    private float xMin, xMax, yMin, yMax;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }

    /** Makes the x range end at the outer bars' edges instead of half a unit beyond their centres. */
    public void setFitBars(boolean fit) {
        fitBars = fit;
    }

    /** Zoom and drag are not offered, so these three have nothing to switch. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * In MPAndroidChart these three setters switch double-tap zoom, dragging and pinch scaling,
     * all on by default. In this stub they ignore their argument, so the chart never zooms or pans
     * whichever way the app sets them.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    private boolean hasData() {
        if (data == null) return false;
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    private float[] axisValues() {
        float step = (yMax - yMin) / (axisLeft.labelCount - 1);
        if (!axisLeft.forceLabels && step < axisLeft.granularity) step = axisLeft.granularity;
        int n = step > 0 ? (int) Math.floor((yMax - yMin) / step + 1e-4) + 1 : 1;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = yMin + i * step;
        return values;
    }

    /** Works out the value ranges and the plot rectangle for the current size and data. */
    private void layoutPlot() {
        float dataMin = Float.MAX_VALUE, dataMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                dataMin = Math.min(dataMin, e.getY());
                dataMax = Math.max(dataMax, e.getY());
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        // Without fitBars, MPAndroidChart ends the x range at the outer bars' centres and cuts off
        // their outer halves. This stub pads half a unit on each side instead, so the bars show
        // whole either way.
        float half = fitBars ? data.getBarWidth() / 2 : 0.5f;
        xMin -= half;
        xMax += half;
        yMin = Float.isNaN(axisLeft.minimum) ? Math.min(0, dataMin) : axisLeft.minimum;
        yMax = Float.isNaN(axisLeft.maximum) ? dataMax : axisLeft.maximum;
        if (yMax <= yMin) yMax = yMin + 1;

        paint.setTextSize(10 * dp);
        float axisWidth = 0;
        ValueFormatter f = new ValueFormatter();
        for (float v : axisValues()) axisWidth = Math.max(axisWidth, paint.measureText(f.getFormattedValue(v)) + 4 * dp);
        plot.set(8 * dp + (axisLeft.isEnabled() ? axisWidth : 0),
                8 * dp + data.getValueTextSize() * dp * 1.5f,
                getWidth() - 8 * dp,
                getHeight() - 8 * dp - legendHeight(false, null));
    }

    private float px(float x) {
        return plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    private float py(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    /** Height of the legend; draws it too when asked. One line unless word wrap is on. */
    private float legendHeight(boolean draw, Canvas canvas) {
        if (!legend.isEnabled()) return 0;
        paint.setTextSize(11 * dp);
        float line = paint.getFontSpacing(), box = 10 * dp;
        float x = 8 * dp, top = getHeight() - 8 * dp - line, lines = 1;
        if (draw) top -= legendHeight(false, null) - line;
        for (IBarDataSet set : data.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float w = box + 4 * dp + paint.measureText(label);
            if (legend.isWordWrapEnabled() && x > 8 * dp && x + w > getWidth() - 8 * dp) {
                x = 8 * dp;
                top += line;
                lines++;
            }
            if (draw) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, top + (line - box) / 2, x + box, top + (line + box) / 2, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(label, x + box + 4 * dp, top + line - paint.descent(), paint);
            }
            x += w + 12 * dp;
        }
        return lines * line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.LEFT);
        if (!hasData()) {
            paint.setTextSize(12 * dp);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        layoutPlot();
        ValueFormatter axisFormat = new ValueFormatter();
        paint.setTextSize(10 * dp);
        for (float v : axisValues()) {
            float y = py(v);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(plot.left, y, plot.right, y, paint);
            paint.setColor(Color.DKGRAY);
            String label = axisFormat.getFormattedValue(v);
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, plot.left - 4 * dp, y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float half = data.getBarWidth() / 2;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = py(Math.min(Math.max(e.getY(), yMin), yMax));
                RectF bar = new RectF(px(e.getX() - half), top, px(e.getX() + half), py(yMin));
                paint.setColor(set.getColor());
                canvas.drawRect(bar, paint);
                if (highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == e.getX()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                paint.setColor(Color.BLACK);
                paint.setTextSize(data.getValueTextSize() * dp);
                String value = data.getValueFormatter().getFormattedValue(e.getY());
                canvas.drawText(value, bar.centerX(), drawValueAboveBar ? bar.top - 4 * dp : bar.top + paint.getTextSize() + 2 * dp, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        legendHeight(true, canvas);
    }

    /** A tap (down then up) selects the bar under its x, if any, and tells the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return super.onTouchEvent(event);
        // A second tap on the same bar selects it again in this stub, whereas MPAndroidChart
        // treats that tap as clearing the selection and calls onNothingSelected.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            layoutPlot();
            float x = xMin + (event.getX() - plot.left) / plot.width() * (xMax - xMin);
            highlighted = null;
            BarEntry hit = null;
            for (int s = 0; s < data.getDataSets().size() && hit == null; s++) {
                IBarDataSet set = data.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount() && hit == null; i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (set.isHighlightEnabled() && Math.abs(e.getX() - x) <= data.getBarWidth() / 2) {
                        hit = e;
                        highlighted = new Highlight(e.getX(), s);
                    }
                }
            }
            invalidate();
            performClick();
            if (listener != null) {
                if (hit != null) listener.onValueSelected(hit, highlighted);
                else listener.onNothingSelected();
            }
        }
        return true;
    }
}
