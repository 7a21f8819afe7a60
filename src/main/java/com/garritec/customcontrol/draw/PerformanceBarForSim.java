/*
 * Draws a rounded horizontal bar for a percentile out of 100. It first draws a full-size track
 * whose colour depends on the tablet and test-ended flags, then a fill whose colour comes from the
 * description and whose width grows with an animated phase. showValue stores the inputs and either
 * starts the animator or jumps straight to full width. onDraw recomputes the geometry from the
 * current view size on every frame.
 */
package com.garritec.customcontrol.draw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;

import java.text.DecimalFormat;

/**
 * Custom called to calculate and display the number accuracy
 */

public class PerformanceBarForSim extends View {

    private float startAngle = 0, mAngle = 0, mPhase = 0;
    /**
     * totalCount is the fixed 100 that the percentile is divided by.
     */
    private int mPercentileValue = 0, height, width, totalCount = 100;
    private String unit = "%", description;
    private float strokePercent;

    private DecimalFormat formatValue;
    private ObjectAnimator mDrawAnimator;
    Paint defaultPaint;

    private boolean isTablet, isNclexTestEnded;

    private RectF rect;
    private int animation_duration = 1000;

    private Context context;
    private QbankApplication qbankApplication;

    public PerformanceBarForSim(Context context) {
        super(context);
        this.context = context;
        this.qbankApplication = CommonUtils.getApplicationContext(context);
        init();
    }

    public PerformanceBarForSim(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.qbankApplication = CommonUtils.getApplicationContext(context);
        init();
    }

    public PerformanceBarForSim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.qbankApplication = CommonUtils.getApplicationContext(context);
        init();
    }

    private void init() {
        strokePercent = CommonUtils.convertDpToPixel(getResources(), 25);
        formatValue = new DecimalFormat("###");
        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setStrokeWidth(strokePercent);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);
        defaultPaint.setColor(ContextCompat.getColor(context, R.color.transparent_background_20_per));

        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1).setDuration(animation_duration);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * @param value      the current value
     * @param maxValue   new number to be displayed as max percent value
     * @param isAnimated animated
     */
    public void showValue(boolean isTablet, int value, int maxValue, String description, boolean isAnimated, boolean isNclexTestEnded) {
        // A zero value becomes 1 so the fill is still drawn, and onDraw later raises it to 7.
        if (value == 0) {
            value = 1;
        }
        mPercentileValue = value;
        this.isTablet = isTablet;
        this.isNclexTestEnded = isNclexTestEnded;
        if (isAnimated) {
            startAnim();
        } else {
            mPhase = 1f;
            invalidate();
        }

        this.description = description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();
        height = getHeight();
        rect = new RectF(0.0f, 0.0f, width, height);

        // The tablet flag takes precedence over the test-ended flag when both are set.
        if (isTablet) {
            defaultPaint.setColor(ContextCompat.getColor(context, R.color.text_light_gray));
        } else if (isNclexTestEnded) {
            defaultPaint.setColor(ContextCompat.getColor(context, R.color.text_dark_gray));
        } else {
            defaultPaint.setColor(ContextCompat.getColor(context, R.color.transparent_background_20_per));
        }

        canvas.drawRoundRect(rect, 50, 50, defaultPaint);

        if (mPercentileValue != 0) {

            // Values up to 7 are drawn as 7, and the raised value is written back to the field, so
            // it remains after this frame.
            if (mPercentileValue <= 7) {
                mPercentileValue = 7;
            }

            // Example: width 300 and value 40 give 120 px, while a value of 3 is drawn as 7 and
            // gives 21 px.
            int currentWidth = mPercentileValue * width / totalCount;
            // reset() clears the stroke style, width, cap and anti-alias flag set in init, so the
            // fill is drawn solid. The next frame's track then uses this reset paint as well.
            defaultPaint.reset();

            //NCLEX Colors
            int colorCode = CommonUtils.getNclexSimColorCode(context, description);

            defaultPaint.setColor(colorCode);

            // mPhase runs from 0 to 1 while currentWidth is in pixels, so this holds whenever
            // currentWidth is at least 1. The fill is mPhase × currentWidth wide, for example 60
            // px at phase 0.5 of 120 px.
            if (mPhase <= currentWidth) {
                rect = new RectF(0.0f, 0.0f, mPhase * currentWidth, height);
                canvas.drawRoundRect(rect, 50, 50, defaultPaint);
            }
        }

    }

    public void startAnim() {
        // Starts again from an empty fill. The animator then sets phase from 0 to 1, over 1000 ms
        // by default.
        mPhase = 0f;
        mDrawAnimator.start();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getPhase() {
        return mPhase;
    }

    /**
     * Target of the animator's "phase" property. invalidate() schedules the frame that applies the
     * new value.
     */
    public void setPhase(float phase) {
        this.mPhase = phase;
        invalidate();
    }

    public void setAnimDuration(int duration) {
        mDrawAnimator.setDuration(duration);
    }

}
