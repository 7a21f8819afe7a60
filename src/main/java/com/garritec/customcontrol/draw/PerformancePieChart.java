/*
 * View that keeps its own filtered list of slices and redraws from it. setDate copies the positive
 * slices, restarts the phase animator and invalidates. onDraw then adds up the percentages and
 * turns each slice into a filled wedge scaled by the phase, so all wedges grow in proportion and
 * together sweep 360 degrees times the phase.
 */
package com.garritec.customcontrol.draw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of the performance shares (correct, incorrect, omitted): one slice per
 * PieChartHelper, clockwise from the top, each sized by its share of the total of all slices (so
 * rounded percentages that add up to 99 or 101 still fill the circle). The slices open with a
 * short animation. With no data, an empty gray circle is drawn.
 */
public class PerformancePieChart extends View {

    private static final float START_ANGLE = -90;
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");
    private static final int ANIMATION_DURATION = 1000;

    private final List<PieChartHelper> slices = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** Share of the animation done, from 0 to 1; the animator sets it through setPhase. */
    private float mPhase = 1f;
    private ObjectAnimator mDrawAnimator;

    public PerformancePieChart(Context context) {
        super(context);
        init();
    }

    public PerformancePieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformancePieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        // "phase" is animated through getPhase/setPhase, which must stay public for the animator.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f).setDuration(ANIMATION_DURATION);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Sets the slices to draw, replacing the previous ones, and animates them in. Slices with no
     * positive percentage are left out.
     */
    public void setDate(List<PieChartHelper> dataSet) {
        // The list is cleared and refilled rather than kept, so later changes to the caller's list
        // do not reach the chart; the slices themselves are shared but have only final fields.
        slices.clear();
        if (dataSet != null) {
            for (PieChartHelper slice : dataSet) {
                // Null, zero and negative slices are skipped, so no wedge has a zero or negative
                // sweep and the total is positive whenever anything is left.
                if (slice != null && slice.getPercent() > 0)
                    slices.add(slice);
            }
        }
        // The phase goes back to 0 after the cancel, so new data always opens from nothing, even
        // while an earlier run is still going.
        mDrawAnimator.cancel();
        mPhase = 0f;
        mDrawAnimator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0)
            return;
        // Centres the square in the padded area: in a 300x200 view with no padding the diameter is
        // 200 and left is 50.
        float left = getPaddingLeft() + (width - diameter) / 2f;
        float top = getPaddingTop() + (height - diameter) / 2f;
        oval.set(left, top, left + diameter, top + diameter);

        float total = 0;
        for (PieChartHelper slice : slices)
            total += slice.getPercent();

        // Reached when every slice was filtered out or setDate was never called.
        if (total <= 0) {
            slicePaint.setColor(EMPTY_COLOR);
            canvas.drawOval(oval, slicePaint);
            return;
        }

        float startAngle = START_ANGLE;
        for (PieChartHelper slice : slices) {
            // Example: slices 33, 33 and 34 add up to 100, so at phase 1 the first sweeps 118.8
            // degrees. Slices 33, 33 and 33 add up to 99, so each sweeps 120 degrees and the
            // circle still closes.
            float sweep = 360f * slice.getPercent() / total * mPhase;
            slicePaint.setColor(slice.getColor());
            // useCenter is true, so each slice is a filled wedge reaching the centre rather than a
            // band along the edge.
            canvas.drawArc(oval, startAngle, sweep, true, slicePaint);
            startAngle += sweep;
        }
    }

    public float getPhase() {
        return mPhase;
    }

    public void setPhase(float phase) {
        this.mPhase = phase;
        invalidate();
    }
}
