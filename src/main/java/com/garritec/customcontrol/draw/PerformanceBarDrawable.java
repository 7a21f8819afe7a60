package com.garritec.customcontrol.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.garritec.R;

/**
 * Custom drawable to draw the colored status bar
 */

public class PerformanceBarDrawable extends Drawable {
    /**
     * Bar split into correct, incorrect and omitted segments, in that order, each proportional to
     * its share of the total.
     */
    private int correctCount, incorrectCount, omittedCount, totalCount;
    /**
     * This field is shadowed in draw(), which uses the bounds width instead.
     */
    int width;

    private Paint backgroundPaint = new Paint();
    private Context context;

    public PerformanceBarDrawable(Context context, int width, int correctCount, int incorrectCount, int omittedCount) {
        this.context = context;
        this.correctCount = correctCount;
        this.incorrectCount = incorrectCount;
        this.omittedCount = omittedCount;
        totalCount = correctCount + incorrectCount + omittedCount;
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing starts at x 0, not at bounds.left, so the bounds are assumed to start at the
        // origin.
        Rect bounds = getBounds();

        int width = bounds.right - bounds.left; //Width of the entire bar
        int height = bounds.bottom - bounds.top; //Height of the bar
        int startX = 0;
        int startY = 0;

        int correctBarWidth = 0;
        int incorrectBarWidth = 0;

        if (correctCount != 0) {//If the user has answered some questions correctly
            // Integer division can leave a few pixels unfilled on the right when there are no
            // omitted items. For example, 1 of 3 in 100 px gives 33 px.
            correctBarWidth = (correctCount * width) / totalCount;

            backgroundPaint.setColor(context.getResources().getColor(R.color.correct));
            canvas.drawRect(startX, startY, correctBarWidth, height, backgroundPaint);
            startX += correctBarWidth;
        }

        if (incorrectCount != 0) {//If the user has answered some questions incorrectly
            incorrectBarWidth = (incorrectCount * width) / totalCount;

            backgroundPaint.setColor(context.getResources().getColor(R.color.incorrect));
            canvas.drawRect(startX, startY, startX + incorrectBarWidth, height, backgroundPaint);
            startX += incorrectBarWidth;
        }

        if (omittedCount != 0) { //If the user has some omitted questions
            //The omitted part fills the rest of the bar
            backgroundPaint.setColor(context.getResources().getColor(R.color.omitted));
            // Omitted fills to the full width, absorbing any rounding remainder.
            canvas.drawRect(startX, startY, width, height, backgroundPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as opaque although the alpha and color filter setters do nothing.
        return PixelFormat.OPAQUE;
    }
}
