/*
 * ImageView adding start, stop and clear for animated drawables. Each method reads the current
 * drawable and acts only when it implements Animatable, so for a still image they do nothing.
 * clear stops the animation before Glide's request for this view is released and the drawable is
 * removed.
 */
package com.garritec.customcontrol.customviews;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * An ImageView for animated GIFs. The GIF is loaded into it like into any ImageView (e.g. by
 * Glide from the GIF's bytes, which gives an animatable drawable); the pager then starts the
 * animation of the page on screen, stops the others, and clears them when it is done.
 */
public class CustomGifImageView extends AppCompatImageView {

    public CustomGifImageView(Context context) {
        super(context);
    }

    public CustomGifImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGifImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts (or restarts) the GIF animation, if the image shown is animated. */
    public void startAnimation() {
        Drawable drawable = getDrawable();
        // Checking isRunning first means start is never called on a drawable that is already
        // running, so a repeated call leaves the animation as it is.
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning())
            ((Animatable) drawable).start();
    }

    /** Stops the GIF animation on its current frame. */
    public void stopAnimation() {
        Drawable drawable = getDrawable();
        // The mirror check means stop is only sent to a running animation, so calling this on a
        // stopped or still image does nothing.
        if (drawable instanceof Animatable && ((Animatable) drawable).isRunning())
            ((Animatable) drawable).stop();
    }

    /** Stops the animation and releases the image, including any Glide load into this view. */
    public void clear() {
        stopAnimation();
        // The application-wide manager also clears a load that an activity's manager started,
        // and works after that activity is destroyed.
        Glide.with(getContext().getApplicationContext()).clear(this);
        // Setting null after the Glide clear also removes a drawable that was set directly rather
        // than through Glide, so the view ends empty and keeps no reference to the old image.
        setImageDrawable(null);
    }
}
