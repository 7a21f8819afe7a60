/*
 * Paints a horizontal progress bar inside the drawable's bounds, scaling both scores against a
 * shared total. When the user score is non-zero, a filled rectangle runs from the left edge to the
 * user's share of the width. It is drawn in the omitted color below the target and in green at or
 * above it. When the target score is non-zero, a vertical marker line is drawn at the target's
 * share of the width. The marker is green while the target is unreached and white otherwise.
 */
package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garritec.R;

public class SmartPathPerformanceBarDrawable extends Drawable {

    /*
    Attributes
    ----------------------------------------------------------------------------*/
    private Context context;
    /**
     * Denominator of both width ratios; it must be non-zero whenever either score is non-zero,
     * because integer division by zero throws.
     */
    private int total;
    private int userScore;
    private int targetScore;
    /**
     * One paint is shared by the fill and the marker, so each step sets its own color before
     * drawing.
     */
    private Paint backgroundPaint = new Paint();

    /*
    Constructor
    ----------------------------------------------------------------------------*/
    public SmartPathPerformanceBarDrawable(Context context, int userScore, int targetScore, int total) {
        this.context = context;
        this.userScore = userScore;
        this.targetScore = targetScore;
        this.total = total;
    }
    /*
     Over-ridden Methods
     ----------------------------------------------------------------------------*/

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rectangle = getBounds();
        int width = rectangle.right - rectangle.left;
        int height = rectangle.bottom - rectangle.top;
        int correctWidth;
        int targetWidth;
        // A zero user score skips the fill entirely, leaving that part of the bar undrawn.
        if (userScore != 0) {
            // For example, width 300, total 10 and userScore 4 give a fill 120 px wide;
            // multiplying first avoids truncating the ratio to 0.
            correctWidth = (userScore * width) / total;
            // omitted color if user score is less than target score
            // user score is green if greater than equal to target score
            if (userScore < targetScore) {
                backgroundPaint.setColor(context.getResources().getColor(R.color.omitted));
            } else {
                backgroundPaint.setColor(context.getResources().getColor(R.color.cpa_target_reach_green));
            }
            canvas.drawRect(0, 0, correctWidth, height, backgroundPaint);
        }
        if (targetScore != 0) {
            // With the same width 300 and total 10, a targetScore of 6 places the marker at x =
            // 180.
            targetWidth = (targetScore * width) / total;

            // target marker is green while the target is not reached, white otherwise
            if (targetScore > userScore) {
                backgroundPaint.setColor(context.getResources().getColor(R.color.cpa_target_reach_green));
            } else {
                backgroundPaint.setColor(context.getResources().getColor(R.color.white));
            }

            // The stroke width affects only the marker line, and it stays set on the shared paint
            // for later calls to draw.
            backgroundPaint.setStrokeWidth(4.5f);
            // The marker spans the full height at an x counted from 0 rather than from the bounds'
            // left edge.
            canvas.drawLine(targetWidth, 0, targetWidth, height, backgroundPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
