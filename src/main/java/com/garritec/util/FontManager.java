package com.garritec.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fetches font faces from the assets/fonts folder
 */
public class FontManager {

  /**
   * Fetches the entire typeface for the font face passed to it
   *
   * @param c The activity context from which the function is called.
   * @param x The typeface whose font face data is to be obtained
   * @return a typeface containing the entire information about a font
   */
  public static Typeface getTypeface(Context c, FontTypeface x) {
    // A new Typeface is built on every call; callers that need one repeatedly should keep it.
    return Typeface.createFromAsset(c.getAssets(), x.getTypefacePath());
  }

  public static Typeface getTypeface(Context c, String fontfile) {
    // Takes a bare name, e.g. "fa-solid" loads fonts/fa-solid.ttf.
    return Typeface.createFromAsset(c.getAssets(), "fonts/" + fontfile + ".ttf");
  }

  /**
   * Recursively applies the given typeface to every TextView inside the view.
   *
   * @param v  View to begin searching from
   * @param tf Typeface to apply
   */
  public static void markAsIconContainer(View v, Typeface tf) {
    // Only leaf TextViews change; a ViewGroup subclass is walked into and never styled itself.
    if (v instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) v;
      for (int i = 0; i < vg.getChildCount(); i++) {
        View child = vg.getChildAt(i);
        markAsIconContainer(child, tf);
      }
    } else if (v instanceof TextView) {
      ((TextView) v).setTypeface(tf);
    }
  }

  /**
   * The first value is the short name and the second the asset path loaded by getTypeface.
   */
  public enum FontTypeface {
    FA_LIGHT("fa-light", "fonts/fa-light.ttf"),
    FA_REGULAR("fa-regular", "fonts/fa-regular.ttf"),
    FA_SOLID("fa-solid", "fonts/fa-solid.ttf"),
    ROBOTO_LIGHT("roboto-light", "fonts/roboto-light.ttf"),
    ROBOTO_THIN("roboto-thin", "fonts/roboto-thin.ttf"),
    ROBOTO_REGULAR("roboto-regular", "fonts/roboto-regular.ttf"),
    /**
     * This path ends in ".tff", unlike the others.
     */
    ROBOTO_LIGHT_ITALIC("roboto-light-italic", "fonts/roboto-light-italic.tff");
    private String typeFace;
    private String typefacePath;

    FontTypeface(String typeFace, String typefacePath) {
      this.typeFace = typeFace;
      this.typefacePath = typefacePath;
    }

    public String getTypeFace() {
      return typeFace;
    }

    public String getTypefacePath() {
      return typefacePath;
    }
  }
}
