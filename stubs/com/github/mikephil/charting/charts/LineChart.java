// Stand-in for MPAndroidChart's LineChart: draws its data sets as lines with points, value labels, axes and legend; a tap marks the nearest point.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Collections;

public class LineChart extends View {
    private static final int Y_LABELS = 5;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private LineData data;
    private MarkerView marker;
    private LineDataSet highlightedSet;
    private Entry highlighted;
    private float phaseX = 1f;
    private float phaseY = 1f;
    // The plot area and the value ranges it shows, worked out on each draw.
    private float left, top, right, bottom, minX, maxX, minY, maxY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * dp);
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

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** This chart has no pinch zoom, so there is nothing to switch. */
    public void setScaleEnabled(boolean scaleEnabled) {
    }

    /** The value range always fits the data here, so there is nothing to switch. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** The lines grow from left to right over durationMillis. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animatePhase(true, durationMillis);
    }

    /** The points rise from the bottom over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animatePhase(false, durationMillis);
    }

    private void animatePhase(final boolean x, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    phaseX = (float) animation.getAnimatedValue();
                } else {
                    phaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Works out the plot area and ranges; false when there is no point to draw. */
    private boolean measurePlot() {
        boolean any = false;
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data == null ? Collections.<ILineDataSet>emptyList() : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).entries) {
                any = true;
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // Only the left axis's minimum is read; axisRight's minimum and any maximum have no
        // effect, while MPAndroidChart gives each axis its own range.
        if (axisLeft.axisMinimum != null) {
            minY = axisLeft.axisMinimum;
        }
        maxY = Math.max(maxY, minY + 1);
        maxX = Math.max(maxX, minX + 1);
        // Margins are fixed, e.g. 48 dp on the left with the left axis on and 12 dp without, where
        // MPAndroidChart measures them from label sizes.
        left = (axisLeft.enabled ? 48 : 12) * dp;
        right = getWidth() - (axisRight.enabled ? 48 : 12) * dp;
        top = 16 * dp;
        bottom = getHeight() - (legend.enabled ? 40 : 24) * dp;
        return any;
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y * phaseY - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!measurePlot()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawAxes(canvas);
        int index = 0;
        for (ILineDataSet item : data.getDataSets()) {
            drawSet(canvas, (LineDataSet) item, index++);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        float legendX = left;
        for (ILineDataSet item : data.getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            if (legend.enabled && set.label != null && !set.label.isEmpty()) {
                paint.setColor(set.color);
                paint.setStrokeWidth(2 * dp);
                canvas.drawLine(legendX, getHeight() - 10 * dp, legendX + 12 * dp, getHeight() - 10 * dp, paint);
                paint.setColor(legend.textColor);
                canvas.drawText(set.label, legendX + 16 * dp, getHeight() - 6 * dp, paint);
                legendX += 28 * dp + paint.measureText(set.label);
            }
        }
        if (!description.text.isEmpty()) {
            paint.setColor(description.textColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - 4 * dp, getHeight() - 4 * dp, paint);
        }
        if (highlighted != null) {
            float x = px(highlighted.getX()), y = py(highlighted.getY());
            paint.setColor(highlightedSet.highLightColor);
            paint.setStrokeWidth(highlightedSet.highlightLineWidth * dp);
            canvas.drawLine(x, top, x, bottom, paint);
            if (marker != null) {
                marker.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                canvas.save();
                canvas.translate(x - marker.getWidth() / 2f, y - marker.getHeight());
                marker.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setTextAlign(Paint.Align.RIGHT);
        // Always five labels evenly spaced from minY to maxY, e.g. 0, 25, 50, 75, 100 for a 0 to
        // 100 range, where MPAndroidChart picks rounded intervals from its label count.
        for (int k = 0; k < Y_LABELS && axisLeft.enabled; k++) {
            float value = minY + (maxY - minY) * k / (Y_LABELS - 1), y = bottom - (bottom - top) * k / (Y_LABELS - 1);
            paint.setColor(axisLeft.textColor);
            canvas.drawText(axisLeft.label(value), left - 4 * dp, y + 4 * dp, paint);
            if (axisLeft.drawGridLines) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(dp / 2);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // X labels sit at the first data set's own x values, one per entry, rather than at
        // intervals MPAndroidChart computes.
        for (Entry e : xAxis.enabled ? ((LineDataSet) data.getDataSets().get(0)).entries : Collections.<Entry>emptyList()) {
            paint.setColor(xAxis.textColor);
            canvas.drawText(xAxis.label(e.getX()), px(e.getX()), bottom + 14 * dp, paint);
            if (xAxis.drawGridLines) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(dp / 2);
                canvas.drawLine(px(e.getX()), top, px(e.getX()), bottom, paint);
            }
        }
        if (xAxis.enabled && xAxis.drawAxisLine) {
            paint.setColor(xAxis.axisLineColor);
            paint.setStrokeWidth(xAxis.axisLineWidth * dp);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        if (axisLeft.enabled && axisLeft.drawAxisLine) {
            paint.setColor(axisLeft.axisLineColor);
            paint.setStrokeWidth(axisLeft.axisLineWidth * dp);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        // The right axis gets only a line here, with no labels or grid, unlike MPAndroidChart,
        // where it is labelled by default.
        if (axisRight.enabled && axisRight.drawAxisLine) {
            paint.setColor(axisRight.axisLineColor);
            paint.setStrokeWidth(axisRight.axisLineWidth * dp);
            canvas.drawLine(right, top, right, bottom, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, int index) {
        int shown = (int) Math.ceil(set.entries.size() * phaseX);
        paint.setStrokeWidth(set.lineWidth * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < shown; k++) {
            Entry e = set.entries.get(k);
            float x = px(e.getX()), y = py(e.getY());
            if (k > 0) {
                Entry previous = set.entries.get(k - 1);
                paint.setColor(set.color);
                canvas.drawLine(px(previous.getX()), py(previous.getY()), x, y, paint);
            }
            if (set.drawCircles) {
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, set.circleRadius * dp, paint);
                if (set.drawCircleHole) {
                    paint.setColor(set.circleColorHole);
                    canvas.drawCircle(x, y, set.circleRadius * dp / 2, paint);
                }
            }
            paint.setColor(set.valueTextColor);
            String text = set.valueFormatter != null ? set.valueFormatter.getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : String.valueOf(e.getY());
            canvas.drawText(text, x, y - 6 * dp, paint);
        }
    }

    /** A tap marks the point nearest to it, among the sets that may be highlighted. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !measurePlot()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float best = Float.MAX_VALUE;
            for (ILineDataSet item : data.getDataSets()) {
                LineDataSet set = (LineDataSet) item;
                for (Entry e : set.highlightEnabled ? set.entries : Collections.<Entry>emptyList()) {
                    float distance = Math.abs(px(e.getX()) - event.getX()) + Math.abs(py(e.getY()) - event.getY());
                    if (distance < best) {
                        best = distance;
                        highlighted = e;
                        highlightedSet = set;
                    }
                }
            }
            if (marker != null && highlighted != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(),
                        data.getDataSets().indexOf(highlightedSet)));
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
