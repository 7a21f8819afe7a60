/*
 * Custom view that draws a ring gauge with a centred numeric label. showValue and the colour and
 * text setters store state in fields and paints, and each one calls invalidate; onDraw works out
 * the geometry again from the current size and padding on every pass. An ObjectAnimator drives the
 * phase from 0 to 1 through the public getPhase and setPhase. Both the sweep and the printed
 * number are scaled by that phase, so they grow together.
 */
package com.garritec.customcontrol.draw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.text.DecimalFormat;

/**
 * Circle that shows a percentage: an arc over a gray ring, swept clockwise from the top in
 * proportion to value / maxValue, with the value and its unit written in the middle (e.g. "66%").
 * With animation, the arc and the number grow from 0 to the value.
 * showOnlyArc draws the arc without the gray ring.
 */
public class PerformanceCircle extends View {

    private static final float START_ANGLE = -90;
    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");

    private Paint arcPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private final RectF oval = new RectF();
    /**
     * The "###" pattern prints no decimal places, so a value of 66.4 is shown as "66".
     */
    private final DecimalFormat formatValue = new DecimalFormat("###");

    private float mValue = 0;
    /**
     * A default maximum of 100 makes the circle a plain percentage until showValue passes another
     * maximum.
     */
    private float mMaxValue = 100;
    /** Share of the animation done, from 0 to 1; the animator sets it through setPhase. */
    private float mPhase = 0;
    private String unit = "";
    private boolean onlyArc = false;
    /** Until setTextColor is called the text takes the arc's color. */
    private boolean textColorSet = false;

    private ObjectAnimator mDrawAnimator;

    public PerformanceCircle(Context context) {
        super(context);
        init();
    }

    public PerformanceCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(spToPx(15));

        // "phase" is animated through getPhase/setPhase, which must stay public for the animator.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f).setDuration(1000);
        // Eases in and out over a default of 1000 ms, which setAnimDuration can change.
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The diameter is the smaller inner side: a 200x120 view with no padding gets a circle 120
        // across, centred horizontally. A view not yet laid out has 0 and draws nothing.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (diameter <= 0)
            return;
        // The ring is a tenth of the diameter wide and lies fully inside the view.
        float strokeWidth = Math.max(diameter / 10f, 1f);
        // Both paints get the same width, so the arc lies exactly over the grey ring.
        arcPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);

        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off each side so the ring stays inside the view. With a
        // diameter of 120 the stroke is 12 and the radius 54, so the stroke's outer edge is 60
        // from the centre.
        float radius = (diameter - strokeWidth) / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        if (!onlyArc)
            canvas.drawArc(oval, 0, 360, false, trackPaint);

        // value/max is clamped to the range 0 to 1, and a zero or negative max gives 0. A value
        // above the max therefore draws a full ring while the label still shows the real value.
        // Example: 66 of 100 at phase 1 sweeps 237.6 degrees.
        float fraction = mMaxValue > 0 ? Math.max(0f, Math.min(1f, mValue / mMaxValue)) : 0f;
        float sweep = 360f * fraction * mPhase;
        if (sweep > 0)
            canvas.drawArc(oval, START_ANGLE, sweep, false, arcPaint);

        // The number counts up with the animation phase.
        String text = formatValue.format(mValue * mPhase) + unit;
        // The ascent is negative, so shifting by half of descent plus ascent puts the text's
        // vertical middle on centerY instead of its baseline.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, centerX, baseline, textPaint);
    }

    /**
     * Shows the value out of maxValue (e.g. 66 of 100), growing the arc from 0 when animated.
     */
    public void showValue(float value, float maxValue, boolean isAnimated) {
        // Both are stored before the animator starts, so the first animated frame already uses the
        // new value and maximum.
        mValue = value;
        mMaxValue = maxValue;
        if (isAnimated) {
            startAnim();
        } else {
            // Cancelling first stops a running animation from overwriting the phase of 1 on its
            // next frame.
            mDrawAnimator.cancel();
            mPhase = 1f;
            invalidate();
        }
    }

    /** Draws the arc alone, in the given color, without the gray ring under it. */
    public void showOnlyArc(int color) {
        // Nothing here sets onlyArc back to false, so once this is called the grey ring stays
        // hidden for this view.
        onlyArc = true;
        setColor(color);
    }

    /** Color of the arc, and of the text unless setTextColor gave it its own. */
    public void setColor(int color) {
        arcPaint.setColor(color);
        if (!textColorSet)
            textPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        // Once this is set, later setColor calls no longer change the text colour.
        textColorSet = true;
        textPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(spToPx(size));
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /** Text written after the value, e.g. "%". */
    public void setUnit(String unit) {
        // Null becomes an empty string, so onDraw never appends "null" after the number.
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /** Duration of the animation in milliseconds. */
    public void setAnimDuration(int duration) {
        // The same animator serves showValue with animation and startAnim, so both use this
        // duration.
        mDrawAnimator.setDuration(duration);
    }

    /**
     * Resets the phase first so the sweep restarts from zero even if a previous run had finished.
     */
    public void startAnim() {
        // Stopping an ongoing run first means two runs never compete to set the phase.
        mDrawAnimator.cancel();
        mPhase = 0f;
        mDrawAnimator.start();
    }

    public float getPhase() {
        return mPhase;
    }

    public void setPhase(float phase) {
        // Called on every animation frame; invalidate schedules the onDraw that reads the new
        // phase.
        this.mPhase = phase;
        invalidate();
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }
}
