/*
 * Draws an animated semicircular gauge: a grey half-arc track, a white arc swept from its left end
 * in proportion to a scaled value, and a column of labels in the middle. showValue computes the
 * sweep angle and stores the numbers. An ObjectAnimator then drives phase from 0 to 1, and each
 * frame onDraw multiplies both the sweep and the shown value by that phase. Tablet and phone text
 * differ only in sizes and one offset.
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

import com.garritec.util.CommonUtils;

import java.text.DecimalFormat;

/**
 * Custom called to calculate and display the number accuracy
 */

public class PerformanceArc extends View {

    /**
     * 180 degrees is 9 o'clock on an Android canvas, so the white arc grows clockwise from the
     * left end over the top.
     */
    private float startAngle = 180;
    /**
     * the sweep angle according to percentage value
     */
    private float mAngle = 0;
    private float mPhase = 0;
    Paint paint;
    Paint defaultPaint;
    Paint textPaint;
    /**
     * the value
     */
    private int mValue = 0;
    private int usmleScore = 0;
    private int assessmentScore = 0;
    private String unit = "%";
    /**
     * Stroke width for both arc paints, 25 dp in pixels. Field initializers run after the View
     * constructor, so getResources() works here.
     */
    private float strokePercent = CommonUtils.convertDpToPixel(getResources(),25);

    private ObjectAnimator mDrawAnimator;

    private int animation_duration = 3000;

    private boolean isTablet;

    private DecimalFormat formatValue = new DecimalFormat("###");
    RectF oval = null;
    /**
     * Reused on every draw to format the animated value, and cleared after each use.
     */
    StringBuilder sb = null;

    public PerformanceArc(Context context) {
        super(context);
        init();
    }

    public PerformanceArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceArc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokePercent);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint.setColor(Color.GRAY);
        defaultPaint.setStrokeWidth(strokePercent);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeCap(Paint.Cap.ROUND);

        // The property name "phase" makes the animator call setPhase on each frame, so renaming
        // that method stops the animation. It runs from 0 to 1 over 3000 ms unless setAnimDuration
        // changes this.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1).setDuration(animation_duration);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(60f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int mWidth = getWidth();
        final int mHeight = getHeight();
        final float viewSize = getDiameter();

        /*
        * bounding box of the arc
        * */

        oval = new RectF(50, mHeight / 7, mWidth - 50, mWidth + mHeight / 6);


        // Draws the grey track as the upper half of the oval, from 9 o'clock to 3 o'clock. The
        // oval is inset 50 px on each side and starts a seventh of the way down.
        canvas.drawArc(oval, 180, 180, false, defaultPaint);

        // Example: mAngle 111.6 at phase 0.5 sweeps 55.8 degrees.
        float arcSweep = mAngle * mPhase;
        /*
        * drawing some percentage of the circle
        * params: RectF - bounding rect, startAngle, arcSweep, Paint object
        * */
        canvas.drawArc(oval, startAngle, arcSweep, false, paint);

        drawText(canvas);
    }

    /**
     * @param value      the current value
     * @param maxValue   new number to be displayed as max percent value
     * @param isAnimated animated
     */
    public void showValue(boolean isTablet, int value, int userValue, float score, int maxValue, int minValue, boolean isAnimated) {


        // The percentage is computed in integer arithmetic and only then divided by score as a
        // float. Value 500 with min 0 and max 800 gives 500*100/800 = 62 (not 62.5), score 100
        // keeps 62, and calcAngle turns that into 111.6 degrees. maxValue equal to minValue throws
        // ArithmeticException.
        mValue = value;
        /*calculating the sweep angle according to the new percentage given*/
        mAngle = calcAngle((mValue - minValue) * 100 / (maxValue - minValue) / score * 100);
        // userValue is the number shown in the bottom row once no animation is running.
        usmleScore = userValue;
        assessmentScore = mValue;
        this.isTablet = isTablet;
        if (isAnimated) {
            startAnim();
        } else {
            mPhase = 1f;
            invalidate();
        }
    }


    /**
     * Positions are fixed fractions of the oval. The scale ends sit at oval.left and oval.right,
     * 40 px above the bottom. The middle column is centred at oval.right / 2 + 25, with rows at 3,
     * 4, 5 and 6 times oval.top. It reads oval, so it must run after onDraw sets it.
     */
    private void drawText(Canvas canvas) {

        if (!isTablet) {
            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.WHITE);
            canvas.drawText("0", oval.left, getHeight() - 40 + textPaint.descent(), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.WHITE);
            canvas.drawText("800", oval.right, getHeight() - 40 + textPaint.descent(), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.GRAY);
            canvas.drawText("Assessment", oval.right / 2 + 25, oval.top + (oval.top * 2), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),35));
            textPaint.setColor(Color.WHITE);
            if (sb == null)
                sb = new StringBuilder();
            // The number counts up with the phase and is formatted without decimals. For example,
            // value 500 at phase 0.5 shows 250.
            sb.append(formatValue.format(mValue * mPhase));
            canvas.drawText(sb.toString(), oval.right / 2 + 25, oval.top + (oval.top * 3), textPaint);
            sb.setLength(0);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.GRAY);
            canvas.drawText("3 Digit", oval.right / 2 + 25, oval.top + (oval.top * 4), textPaint);


            // While the animator runs, "computing.." replaces the score, and the stored userValue
            // appears once it stops. A non-animated showValue never starts the animator, so the
            // score shows at once.
            if (mDrawAnimator.isRunning()) {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
                textPaint.setColor(Color.GRAY);
                canvas.drawText("computing..", oval.right / 2 + 25, oval.top + (oval.top * 5), textPaint);
            } else {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),35));
                textPaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(usmleScore), oval.right / 2 + 25, oval.top + (oval.top * 5), textPaint);
            }
        } else {
            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.WHITE);
            canvas.drawText("0", oval.left, getHeight() - 40 + textPaint.descent(), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.WHITE);
            canvas.drawText("800", oval.right, getHeight() - 40 + textPaint.descent(), textPaint);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.GRAY);
            canvas.drawText("Assessment", oval.right / 2 + 25, oval.top + (oval.top * 2), textPaint);

            // Same layout as the phone branch, but with 38 dp instead of 35 dp for the large
            // numbers and the placeholder 20 px further right.
            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),38));
            textPaint.setColor(Color.WHITE);
            if (sb == null)
                sb = new StringBuilder();
            sb.append(formatValue.format(mValue * mPhase));
            canvas.drawText(sb.toString(), oval.right / 2 + 25, oval.top + (oval.top * 3), textPaint);
            sb.setLength(0);

            textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
            textPaint.setColor(Color.GRAY);
            canvas.drawText("3 Digit", oval.right / 2 + 25, oval.top + (oval.top * 4), textPaint);

            if (mDrawAnimator.isRunning()) {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),17));
                textPaint.setColor(Color.GRAY);
                canvas.drawText("computing..", oval.right / 2 + 45, oval.top + (oval.top * 5), textPaint);
            } else {
                textPaint.setTextSize(CommonUtils.convertDpToPixel(getResources(),38));
                textPaint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(usmleScore), oval.right / 2 + 25, oval.top + (oval.top * 5), textPaint);
            }
        }
    }

    public void startAnim() {
        // Resets progress so every call replays the sweep from empty.
        mPhase = 0f;
        mDrawAnimator.start();
    }

    /**
     * @return the arcView`s diameter
     */
    public float getDiameter() {
        return Math.min(getWidth(), getHeight());
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * get the current value
     */
    public float getValue() {
        return mValue;
    }

    public float getPhase() {
        return mPhase;
    }

    /**
     * Called by the animator on each frame. invalidate() schedules the redraw that applies the new
     * phase.
     */
    public void setPhase(float phase) {
        this.mPhase = phase;
        invalidate();
    }


    /**
     * set the duration for the animation
     */
    public void setAnimDuration(int duration){
        mDrawAnimator.setDuration(duration);
    }


    /**
     * calculate the sweep angle according to percentage value
     */
    private float calcAngle(float per) {
        // Maps 0–100 onto 0–180 degrees, so 50 gives 90, the top of the arc. Values above 100
        // sweep past the right end.
        return (180f / 100f) * per;
    }
}
