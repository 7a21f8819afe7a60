/*
 * Paints a score bar inside the drawable's bounds: a rounded bar in a light color across the whole
 * width, then a rounded band in a highlight color over the span between two percentages of that
 * width. The constructor only stores the context and the two percentages. Each call to draw reads
 * both colors from the context's resources and derives the band edges from the current bounds, so
 * the drawing follows whatever bounds the host sets.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garritec.R;

/**
 * <code>PerformanceGraphDrawable</code> draws a rounded background bar with the range
 * between the min and max score highlighted
 */
public class PerformanceGraphDrawable extends Drawable {
    /*
    Attributes
    ---------------------------------------------------------------------------------------------*/
    private Context context;
    /**
     * Right edge of the highlighted band as a percentage of the bar width; values from 0 to 100
     * keep the band inside the bar.
     */
    private int maxScore;
    /**
     * Left edge of the band on the same percentage scale, expected to be no greater than maxScore.
     */
    private int minScore;
    private Paint defaultBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner radius in pixels, used for both the x and y rounding of the background bar and the
     * band.
     */
    private int radius = 30;

    /*
    Constructor
    ---------------------------------------------------------------------------------------------*/

    public PerformanceGraphDrawable(Context context, int usrScore, int maxScore, int minScore) {
        this.context = context;
        this.maxScore = maxScore;
        this.minScore = minScore;
    }

    /*
    Draw
    ---------------------------------------------------------------------------------------------*/

    @Override
    public void draw(Canvas canvas) {
        defaultBackgroundPaint.setStrokeWidth(70);
        defaultBackgroundPaint.setColor(context.getResources().getColor(R.color.sim_mobile_light));
        defaultBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        Rect rectangle = getBounds();
        int width = rectangle.right - rectangle.left;
        int height = rectangle.bottom - rectangle.top;
        RectF defaultRect = new RectF(rectangle);
        canvas.drawRoundRect(defaultRect, radius, radius, defaultBackgroundPaint);

        backgroundPaint.setStrokeWidth(70);
        backgroundPaint.setColor(context.getResources().getColor(R.color.sim_mobile_highlight));
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        // Multiplying before dividing keeps integer precision. For example, width 200 with
        // minScore 25 and maxScore 75 gives band edges 50 and 150, where dividing by 100 first
        // would truncate to 0.
        int progressWidth = width * minScore / 100;
        int progressUpTo = width * maxScore / 100;
        // The band fills the full height, and its x coordinates are counted from 0 rather than
        // from the bounds' left edge.
        Rect userScoreRect = new Rect(progressWidth, 0, progressUpTo, height);
        RectF rect = new RectF(userScoreRect);
        if (progressWidth < radius) {

            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        }
    }

    /*
    Override Methods
    ---------------------------------------------------------------------------------------------*/

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
