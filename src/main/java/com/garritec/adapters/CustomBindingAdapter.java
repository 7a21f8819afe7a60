/*
 * Data-binding adapters for CustomTextView styling and for sliding views in and out. The
 * text-style adapter maps "bold" and "italic" to typeface styles and anything else to normal, and
 * the font adapter swaps in a typeface looked up by name. The two visibility adapters share one
 * rule: the first binding on a view only sets its visibility, using the view tag as a marker, and
 * later bindings cancel any running animation and slide the view by its own width or height. Each
 * move helper animates only when the visibility actually changes, and it records the target
 * translation so that a cancel can snap to it.
 */
package com.garritec.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.databinding.BindingAdapter;
import android.graphics.Typeface;
import android.view.View;

import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;
import com.garritec.util.FontManager;

public class CustomBindingAdapter {

    @BindingAdapter("android:textStyle")
    public static void setTextStyle(CustomTextView view, String name) {

        switch (name) {
            case "bold":
                // Passing the current typeface keeps its family and changes only the style.
                view.setTypeface(view.getTypeface(), Typeface.BOLD);
                break;
            case "italic":
                view.setTypeface(view.getTypeface(), Typeface.ITALIC);
                break;
            // Any other value, including "normal", resets the style to normal.
            default:
                view.setTypeface(view.getTypeface(), Typeface.NORMAL);
        }
    }

    @BindingAdapter({"customFont"})
    public static void setFontTypeface(CustomTextView view, String typeface) {

        // A null or empty font name leaves the current typeface untouched.
        if (!CommonUtils.isNullOrEmpty(typeface))
            view.setTypeface(FontManager.getTypeface(view.getContext(), typeface));
    }

    @BindingAdapter({"animateVisibility"})
    public static void setAnimateVisibility(final View view, final boolean isVisible) {

        // The tag marks that the view has been bound once, so the first binding sets visibility
        // without animating and the initial state does not slide in. No code here clears the tag,
        // so any other code that sets this view's tag changes which path is taken.
        if (view.getTag() == null) {
            view.setTag(true);
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            // A running animation is cancelled, which jumps it to its end position, so the new one
            // starts from a resting translation.
            view.animate().cancel();
            moveLeft(view, isVisible);
        }

    }

    @BindingAdapter({"animateVisibility", "animateDirection"})
    public static void setAnimateVisibilityWithDirection(final View view, final boolean isVisible, String animateDirection) {

        if (view.getTag() == null) {
            view.setTag(true);
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            view.animate().cancel();
            // Direction is matched case-insensitively, and an unrecognized value falls back to
            // moveLeft.
            switch (animateDirection.toLowerCase()) {
                case "left":
                    moveLeft(view, isVisible);
                    break;
                case "right":
                    moveRight(view, isVisible);
                    break;
                case "up":
                    moveUp(view, isVisible);
                    break;
                case "down":
                    moveDown(view, isVisible);
                    break;
                default:
                    moveLeft(view, isVisible);
            }
        }

    }

    /**
     * Showing shifts the view by +width along X from its current translation and hiding shifts it
     * by -width, so a show followed by a hide returns it to where it started. For example, with
     * width 300 and translationX 0, a show ends at 300 and the next hide ends at 0. Nothing
     * happens when the view already has the requested visibility.
     */
    private static void moveLeft(final View view, final boolean isVisible) {
        if (isVisible && view.getVisibility() != View.VISIBLE) {
            // The view is made visible before it slides in, so the movement can be seen.
            view.setVisibility(View.VISIBLE);
            // The end point is captured before animating, so onAnimationCancel can jump straight
            // to it when a newer binding cancels this run.
            final float endX = view.getTranslationX() + view.getWidth();
            view.animate().translationXBy(view.getWidth()).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationX(endX);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Alpha is reset to fully opaque at the end of each slide.
                            view.setAlpha(1.0f);
                        }
                    });
        } else if (!isVisible && view.getVisibility() != View.GONE) {
            final float endX = view.getTranslationX() - view.getWidth();
            view.animate().translationXBy(-view.getWidth()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setTranslationX(endX);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1.0f);
                    // GONE is set only after the slide-out completes, so the view stays visible
                    // while it moves.
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Mirror of moveLeft: showing shifts by -width and hiding by +width. For example, with width
     * 300 and translationX 0, a show ends at -300 and the next hide ends at 0.
     */
    private static void moveRight(final View view, final boolean isVisible) {
        if (isVisible && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            final float endX = view.getTranslationX() - view.getWidth();
            view.animate().translationXBy(-view.getWidth()).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationX(endX);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1.0f);
                        }
                    });
        } else if (!isVisible && view.getVisibility() != View.GONE) {
            final float endX = view.getTranslationX() + view.getWidth();
            view.animate().translationXBy(view.getWidth()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setTranslationX(endX);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1.0f);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same pattern on the Y axis: showing shifts by +height and hiding by -height.
     */
    private static void moveUp(final View view, final boolean isVisible) {
        if (isVisible && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            final float endY = view.getTranslationY() + view.getHeight();
            view.animate().translationYBy(view.getHeight()).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationY(endY);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1.0f);
                        }
                    });
        } else if (!isVisible && view.getVisibility() != View.GONE) {
            final float endY = view.getTranslationY() - view.getHeight();
            view.animate().translationYBy(-view.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setTranslationY(endY);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1.0f);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Mirror of moveUp: showing shifts by -height and hiding by +height, so a show followed by a
     * hide ends at the starting translationY.
     */
    private static void moveDown(final View view, final boolean isVisible) {
        if (isVisible && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            final float endY = view.getTranslationY() - view.getHeight();
            view.animate().translationYBy(-view.getHeight()).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            view.setTranslationY(endY);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1.0f);
                        }
                    });
        } else if (!isVisible && view.getVisibility() != View.GONE) {
            final float endY = view.getTranslationY() + view.getHeight();
            view.animate().translationYBy(view.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setTranslationY(endY);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1.0f);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
}
