/*
 * Draws a horizontal score bar with a coloured segment up to the user's score, grey for the rest,
 * and a vertical target marker topped by an icon-font glyph. Sizes are read once from integer
 * resources at construction. Scores arrive through init(), and draw() turns each score into an x
 * position by scaling it against total over the padded width.
 */
package com.garritec.customcontrol.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garritec.R;
import com.garritec.util.FontManager;

public class SmartPathPerformanceBar extends View {

    private Paint backgroundPaint;
    private Paint textPaint;
    private int userScore;
    private int targetScore;
    private int total;
    private int textSize;
    private int performanceBarHeight;
    private int targetBarWidth;
    private int targetBarHeight;

    public SmartPathPerformanceBar(Context context) {
        super(context);
        initializePaints();
    }

    public SmartPathPerformanceBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializePaints();
    }

    public SmartPathPerformanceBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializePaints();
    }

    public SmartPathPerformanceBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializePaints();
    }

    private void initializePaints() {
        backgroundPaint = new Paint();
        textPaint = new Paint();
        // Integer resources are used directly as pixel sizes, with no density scaling.
        textSize = getResources().getInteger(R.integer.cpa_target_text_size);
        performanceBarHeight = getResources().getInteger(R.integer.cpa_performance_bar_height);
        targetBarWidth = getResources().getInteger(R.integer.cpa_target_bar_width);
        targetBarHeight = getResources().getInteger(R.integer.cpa_target_bar_height);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }

    /**
     * Only stores the scores and does not trigger a redraw, so a view already on screen shows new
     * values after its next invalidation. total divides every x position, so it must be non-zero
     * whenever a score above zero is drawn.
     */
    public void init(int userScore, int targetScore, int total) {
        this.userScore = userScore;
        this.targetScore = targetScore;
        this.total = total;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // height is the bar's top edge. The bar fills performanceBarHeight pixels just above the
        // bottom padding, and the marker rises targetBarHeight above that edge.
        int height = getHeight() - getPaddingBottom() - performanceBarHeight;
        int bottom = getHeight() - getPaddingBottom();

        int startX = getPaddingLeft();
        int endX = startX;

        int endColor;

        if (userScore > 0) {
            //score
            endX = startX + (((userScore * width) / total));

            // Example: padded width 200, total 100 and userScore 30 give endX = startX + 60. The
            // segment uses the omitted colour while below target, and green once the score equals
            // or passes it.
            endColor = userScore < targetScore ? getResources().getColor(R.color.omitted) : getResources().getColor(R.color.cpa_target_reach_green);
            backgroundPaint.setColor(endColor);
            canvas.drawRect(startX, height, endX, bottom, backgroundPaint);
        }

        //Paint other side of the bar with gray color
        backgroundPaint.setColor(getResources().getColor(R.color.gray_soft));
        // endX stays at startX when userScore is zero or less, so the whole bar is then grey.
        canvas.drawRect(endX, height, width + startX, bottom, backgroundPaint);

        if (targetScore > 0) {
            //target
            int startXForTarget = startX + (((targetScore * width) / total));

            String targetIcon = getResources().getString(R.string.fa_bullseye);

            // A target above the score gets a green marker with the light bullseye glyph. A
            // reached target, where userScore is equal or greater, gets a white marker with the
            // solid fa_correct glyph in green.
            if (targetScore > userScore) {
                endColor = getResources().getColor(R.color.cpa_target_reach_green);
                textPaint.setColor(getResources().getColor(R.color.cpa_text_light));
                textPaint.setTypeface(FontManager.getTypeface(getContext(), getResources().getString(R.string.fa_light)));
            } else {
                endColor = getResources().getColor(R.color.white);
                targetIcon = getResources().getString(R.string.fa_correct);
                textPaint.setColor(getResources().getColor(R.color.cpa_target_reach_green));
                textPaint.setTypeface(FontManager.getTypeface(getContext(), getResources().getString(R.string.fa_solid)));
            }

            int startYForTarget = (height - targetBarHeight);
            // Shifts the glyph so its textSize-wide cell centres on the marker. For example,
            // textSize 40 and targetBarWidth 4 place it 18 px left of the marker's start. The
            // baseline sits on the marker's top, so the glyph appears above it.
            int startXForText = startXForTarget - ((textSize / 2) - (targetBarWidth / 2));

            backgroundPaint.setColor(endColor);

            canvas.drawRect(startXForTarget, startYForTarget, startXForTarget + targetBarWidth, bottom, backgroundPaint);
            canvas.drawText(targetIcon, startXForText, startYForTarget, textPaint);
        }
    }
}
