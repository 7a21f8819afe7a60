/*
 * Builder that collects the tooltip's settings in fields; show() then creates a TooltipView that
 * reads them directly through its builder reference. TooltipView measures itself once to see
 * whether it fits on the requested side, flips the side if needed, and measures again. It works
 * out a screen position clamped to the visible frame and hosts itself in a non-focusable
 * PopupWindow. Closing runs the optional fade before dismissing, and the closing flag keeps
 * isShowing false during the fade so close acts only once.
 */
package com.garritec.customcontrol.tooltips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tooltip shown in a popup next to an anchor view: a rounded bubble with an arrow that
 * points at the anchor, holding a text or a custom view. Built with a chain of setters, e.g.
 * <pre>
 * ViewToolTip.on(anchor).position(ViewToolTip.Position.BOTTOM).text("...").show();
 * </pre>
 * When there is no room on the chosen side of the anchor, the tooltip is shown on the other side.
 */
public class ViewToolTip {

    /** Side of the anchor on which the tooltip is shown. */
    public enum Position {
        TOP, BOTTOM
    }

    private final View anchor;
    /**
     * This is only the side asked for; TooltipView may show the tooltip on the other side.
     */
    private Position position = Position.BOTTOM;
    private CharSequence text;
    private View customView;
    private int textColor = Color.WHITE;
    private int color = Color.DKGRAY;
    /**
     * corner and width default to 0, giving square corners and a width that wraps the content.
     */
    private int corner;
    private int width;
    private boolean withShadow = true;
    private int shadowX;
    private int shadowY;
    private boolean clickToHide;
    /**
     * Both hide flags default to false, so without them the tooltip stays until close is called.
     */
    private boolean autoHide;
    private long autoHideDuration;
    /**
     * Null by default, in which case the tooltip appears and disappears at once, without fading.
     */
    private FadeTooltipAnimation animation;

    private ViewToolTip(View anchor) {
        this.anchor = anchor;
        this.shadowX = 0;
        // The default shadow falls 2 dp straight down; shadowDetails replaces both offsets with
        // pixel values.
        this.shadowY = dpToPx(anchor.getContext(), 2);
    }

    /** Starts a tooltip for the given anchor view. */
    public static ViewToolTip on(View anchor) {
        // Each call starts a fresh builder, and the builder keeps no reference to the tooltips it
        // shows, so closing one is done through the TooltipView that show returns.
        return new ViewToolTip(anchor);
    }

    public ViewToolTip position(Position position) {
        this.position = position;
        return this;
    }

    /** The text to show; ignored when a custom view is given. */
    public ViewToolTip text(CharSequence text) {
        this.text = text;
        return this;
    }

    /** A view to show in the bubble instead of a text. */
    public ViewToolTip customView(View customView) {
        this.customView = customView;
        return this;
    }

    public ViewToolTip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** Background color of the bubble. */
    public ViewToolTip color(int color) {
        this.color = color;
        return this;
    }

    /** Corner radius of the bubble in pixels. */
    public ViewToolTip corner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Width of the bubble in pixels; 0 wraps the content, up to the width of the screen. */
    public ViewToolTip toolTipWidth(int width) {
        this.width = width;
        return this;
    }

    public ViewToolTip withShadow(boolean withShadow) {
        this.withShadow = withShadow;
        return this;
    }

    /** Offset of the shadow to the right and down, in pixels. */
    public ViewToolTip shadowDetails(int shadowX, int shadowY) {
        this.shadowX = shadowX;
        this.shadowY = shadowY;
        return this;
    }

    /** Whether a click on the tooltip closes it. */
    public ViewToolTip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    /** Whether the tooltip closes by itself after the given time in milliseconds. */
    public ViewToolTip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.autoHideDuration = duration;
        return this;
    }

    public ViewToolTip animation(FadeTooltipAnimation animation) {
        this.animation = animation;
        return this;
    }

    /**
     * Shows the tooltip and returns it. An anchor that is not attached to a window shows
     * nothing; the returned tooltip then is not showing.
     */
    public TooltipView show() {
        Context context = anchor.getContext();
        // A new view is made on every call, so each show opens its own popup.
        TooltipView tooltipView = new TooltipView(context, this);
        tooltipView.showAt(anchor);
        return tooltipView;
    }

    private static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Fades the tooltip in when it opens and out when it closes.
     */
    public static class FadeTooltipAnimation {

        private final long fadeDuration;

        public FadeTooltipAnimation(long fadeDuration) {
            this.fadeDuration = fadeDuration;
        }

        void animateEnter(View view, Animator.AnimatorListener listener) {
            // Alpha is set to 0 before animating so the bubble does not appear at full opacity for
            // a frame.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(fadeDuration).setListener(listener);
        }

        void animateExit(View view, Animator.AnimatorListener listener) {
            // The fade starts from the current alpha, so an exit during the enter fade carries on
            // from where it is.
            view.animate().alpha(0f).setDuration(fadeDuration).setListener(listener);
        }
    }

    /**
     * The bubble itself: draws the rounded background, its shadow and the arrow, and holds the
     * text or custom view.
     */
    public static class TooltipView extends FrameLayout {

        private final ViewToolTip builder;
        private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path bubblePath = new Path();
        private final RectF bubbleRect = new RectF();
        private final int arrowHeight;
        private final int arrowWidth;
        private final int shadowRadius;
        private final int margin;
        /**
         * Starts as the requested side and may be flipped by showAt; updatePadding and onDraw both
         * read this field, not builder.position.
         */
        private Position shownPosition;
        /** x of the arrow's tip, relative to this view. */
        private float arrowX;
        private PopupWindow popupWindow;
        /**
         * Set as soon as close begins, so isShowing turns false during the exit fade and a second
         * close returns at once.
         */
        private boolean closing;
        /**
         * Kept in a field so close can remove this same instance from the view's message queue.
         */
        private final Runnable autoHideRunnable = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };

        TooltipView(Context context, ViewToolTip builder) {
            super(context);
            this.builder = builder;
            this.arrowHeight = dpToPx(context, 8);
            this.arrowWidth = dpToPx(context, 16);
            // 0 without a shadow; it is only read where withShadow is also true.
            this.shadowRadius = builder.withShadow ? dpToPx(context, 4) : 0;
            this.margin = dpToPx(context, 8);
            this.shownPosition = builder.position;
            // A ViewGroup skips its own onDraw by default; clearing this flag lets the bubble be
            // drawn behind the child.
            setWillNotDraw(false);

            bubblePaint.setStyle(Paint.Style.FILL);
            bubblePaint.setColor(builder.color);
            if (builder.withShadow) {
                // Shadow layers on shapes are drawn only in software.
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                // The shadow is black at alpha 80 of 255, and it is offset by the builder's pixel
                // values.
                bubblePaint.setShadowLayer(shadowRadius, builder.shadowX, builder.shadowY,
                        Color.argb(80, 0, 0, 0));
            }

            View content = builder.customView;
            // A custom view takes priority, so when one is given the text and text colour are not
            // used.
            if (content == null) {
                TextView textView = new TextView(context);
                textView.setText(builder.text);
                textView.setTextColor(builder.textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                content = textView;
            }
            // WRAP_CONTENT in both directions; the width limit comes from the measure spec in
            // showAt, so long text wraps onto several lines.
            addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (builder.clickToHide) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        }

        /** Room for the arrow on the anchor's side and for the shadow around the bubble. */
        private void updatePadding() {
            int inner = margin;
            // Shadow room on each side is the radius shifted by the offset. With radius 4 and
            // offsets 0 and 2 (in pixels), it needs 4 left, 2 top, 4 right and 6 bottom.
            int shadowLeft = builder.withShadow ? Math.max(0, shadowRadius - builder.shadowX) : 0;
            int shadowTop = builder.withShadow ? Math.max(0, shadowRadius - builder.shadowY) : 0;
            int shadowRight = builder.withShadow ? shadowRadius + Math.max(0, builder.shadowX) : 0;
            int shadowBottom = builder.withShadow ? shadowRadius + Math.max(0, builder.shadowY) : 0;
            // The arrow sits on the side facing the anchor: a tooltip shown below the anchor
            // points up, so the extra arrowHeight goes into the top padding.
            int top = inner + shadowTop + (shownPosition == Position.BOTTOM ? arrowHeight : 0);
            int bottom = inner + shadowBottom + (shownPosition == Position.TOP ? arrowHeight : 0);
            // margin is added on every side as space between the bubble's edge and the content;
            // onDraw takes it back off to find the bubble's edge.
            setPadding(inner + shadowLeft, top, inner + shadowRight, bottom);
        }

        void showAt(View anchor) {
            // The popup needs the anchor's window token; returning here leaves popupWindow null,
            // so isShowing stays false.
            if (anchor.getWindowToken() == null)
                return;

            Rect frame = new Rect();
            // The visible area of the window on screen; all bounds below are in screen
            // coordinates, matching getLocationOnScreen.
            anchor.getWindowVisibleDisplayFrame(frame);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorCenterX = location[0] + anchor.getWidth() / 2;
            int anchorTop = location[1];
            int anchorBottom = location[1] + anchor.getHeight();

            // Leaves a margin at each side of the frame: a 1080 px frame with a 24 px margin
            // allows at most 1032 px.
            int maxWidth = Math.max(0, frame.width() - 2 * margin);
            // A fixed width is capped at maxWidth and measured EXACTLY; otherwise AT_MOST lets the
            // content wrap up to maxWidth. The height is unconstrained, so the full content height
            // is measured.
            int widthSpec = builder.width > 0
                    ? MeasureSpec.makeMeasureSpec(Math.min(builder.width, maxWidth), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            // Padding must be set before measuring because it is part of the measured size, and it
            // depends on the side the arrow is on.
            updatePadding();
            measure(widthSpec, heightSpec);
            int height = getMeasuredHeight();
            // Not enough room on the chosen side but enough on the other: use the other side.
            if (shownPosition == Position.BOTTOM && anchorBottom + height > frame.bottom
                    && anchorTop - height >= frame.top) {
                // The side is flipped only when the other side fits; when neither side fits, the
                // requested side is kept.
                shownPosition = Position.TOP;
            } else if (shownPosition == Position.TOP && anchorTop - height < frame.top
                    && anchorBottom + height <= frame.bottom) {
                shownPosition = Position.BOTTOM;
            }
            updatePadding();
            measure(widthSpec, heightSpec);
            int width = getMeasuredWidth();
            height = getMeasuredHeight();

            // The popup is centred on the anchor, then clamped to a margin from either edge, and
            // arrowX still points at the anchor's centre. Example: anchor centre 50, width 300,
            // frame 0 to 1080, margin 24 gives x = -100, clamped to 24, so arrowX is 26.
            int x = anchorCenterX - width / 2;
            x = Math.max(frame.left + margin, Math.min(x, frame.right - margin - width));
            // Below the anchor, the popup's top edge is the anchor's bottom; above it, the popup's
            // bottom edge is the anchor's top.
            int y = shownPosition == Position.BOTTOM ? anchorBottom : anchorTop - height;
            arrowX = anchorCenterX - x;

            // Sized to the measured size and created non-focusable, so the tooltip takes no focus
            // from the window underneath.
            popupWindow = new PopupWindow(this, width, height, false);
            // A transparent background, so only the bubble shape and its shadow are visible inside
            // the popup's rectangle.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setClippingEnabled(true);
            // NO_GRAVITY makes x and y plain screen coordinates, matching the values computed
            // above.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

            if (builder.animation != null)
                builder.animation.animateEnter(this, null);
            if (builder.autoHide)
                postDelayed(autoHideRunnable, builder.autoHideDuration);
        }

        public boolean isShowing() {
            return popupWindow != null && popupWindow.isShowing() && !closing;
        }

        /** Closes the tooltip, fading it out first if it has an animation. */
        public void close() {
            if (!isShowing())
                return;
            closing = true;
            // The pending auto-hide is removed so no callback stays queued on the view after a
            // manual close.
            removeCallbacks(autoHideRunnable);
            if (builder.animation != null) {
                builder.animation.animateExit(this, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
            } else {
                dismiss();
            }
        }

        private void dismiss() {
            // The listener on the view's animator would otherwise stay attached and call dismiss
            // again after a later animation on this view.
            animate().setListener(null);
            // The isShowing check lets this run harmlessly when the popup is already gone.
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
            // A custom view stays a child of this closed tooltip; a caller that shows it again
            // detaches it from here first.
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bubble's edges are the content area grown by margin on each side, which undoes
            // the inner margin of updatePadding and leaves the arrow and shadow room outside the
            // rectangle.
            float left = getPaddingLeft() - margin;
            float right = getWidth() - getPaddingRight() + margin;
            float top = getPaddingTop() - margin;
            float bottom = getHeight() - getPaddingBottom() + margin;
            bubbleRect.set(left, top, right, bottom);

            float radius = builder.corner;
            // The tip is clamped so the arrow's base stays on the straight part of the edge,
            // between the rounded corners. With a 20 px corner and a 48 px arrow, the tip is at
            // least left + 44.
            float tipX = Math.max(left + radius + arrowWidth / 2f,
                    Math.min(arrowX, right - radius - arrowWidth / 2f));

            // The arrow is drawn first and the bubble over its base, so they join without a seam.
            bubblePath.reset();
            if (shownPosition == Position.BOTTOM) {
                // The base starts half an arrow height inside the rectangle and the tip is
                // arrowHeight beyond its edge, so the base overlaps the bubble.
                bubblePath.moveTo(tipX - arrowWidth / 2f, top + arrowHeight / 2f);
                bubblePath.lineTo(tipX, top - arrowHeight);
                bubblePath.lineTo(tipX + arrowWidth / 2f, top + arrowHeight / 2f);
            } else {
                bubblePath.moveTo(tipX - arrowWidth / 2f, bottom - arrowHeight / 2f);
                bubblePath.lineTo(tipX, bottom + arrowHeight);
                bubblePath.lineTo(tipX + arrowWidth / 2f, bottom - arrowHeight / 2f);
            }
            bubblePath.close();
            canvas.drawPath(bubblePath, bubblePaint);
            // Path and rectangle use the same paint, so both get the fill colour and the shadow.
            canvas.drawRoundRect(bubbleRect, radius, radius, bubblePaint);
            // Children are drawn after onDraw, so the text or custom view appears on top of the
            // bubble.
            super.onDraw(canvas);
        }
    }
}
