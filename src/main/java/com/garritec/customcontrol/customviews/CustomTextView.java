/*
 * TextView that draws with fonts loaded from assets by name. The layout attribute path and
 * setCustomTypeface both go through getAssetTypeface, which rejects blank names, then looks in a
 * process-wide cache under its own lock and loads through FontManager on a miss. When a font is
 * applied, the style bits of the current typeface are carried over, so bold or italic set in the
 * layout survive the font change. The static helpers are package-visible so CustomEditText shares
 * the same cache.
 */
package com.garritec.customcontrol.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.garritec.util.FontManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView whose font face is one of the app's asset fonts (assets/fonts/&lt;name&gt;.ttf), e.g. the
 * icon fonts "fa-solid"/"fa-light" or "roboto-light". The font is given by name through
 * setCustomTypeface, or in a layout by the attribute customFont (a name or a string resource).
 */
public class CustomTextView extends AppCompatTextView {

    private static final String TAG = "CustomTextView";
    private static final String CUSTOM_FONT_ATTRIBUTE = "customFont";
    /** Asset fonts already loaded, by name; loading one reads the asset each time. */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFontAttribute(this, attrs);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFontAttribute(this, attrs);
    }

    /**
     * Sets the asset font with the given name, keeping the current style (bold/italic). An empty
     * name, or a font that cannot be loaded, leaves the typeface unchanged.
     */
    public void setCustomTypeface(String fontName) {
        Typeface typeface = getAssetTypeface(getContext(), fontName);
        if (typeface != null) {
            Typeface current = getTypeface();
            // The two-argument setTypeface keeps bold or italic from the previous typeface; a view
            // with no typeface yet falls back to NORMAL.
            setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }

    /**
     * Applies the customFont attribute of a layout, if the view has one. The attribute is found by
     * name, so its value may be a plain name or a reference to a string resource.
     */
    static void applyCustomFontAttribute(android.widget.TextView view, @Nullable AttributeSet attrs) {
        if (attrs == null)
            return;
        // Every attribute is scanned because the lookup is by name, not by a styleable index; the
        // first match ends the method through return, so a later duplicate is ignored.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!CUSTOM_FONT_ATTRIBUTE.equals(attrs.getAttributeName(i)))
                continue;
            String fontName;
            // A nonzero id means the value was written as a string resource reference; 0, the
            // default passed in, means a literal value, which is then read as text.
            int resourceId = attrs.getAttributeResourceValue(i, 0);
            if (resourceId != 0)
                fontName = view.getResources().getString(resourceId);
            else
                fontName = attrs.getAttributeValue(i);
            Typeface typeface = getAssetTypeface(view.getContext(), fontName);
            if (typeface != null) {
                Typeface current = view.getTypeface();
                view.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
            }
            return;
        }
    }

    /** The asset font with the given name, or null when the name is empty or there is no such font. */
    static Typeface getAssetTypeface(Context context, String fontName) {
        // Names made only of whitespace count as empty, but a non-empty name is used untrimmed as
        // the cache key and the asset name, so " roboto-light" and "roboto-light" are different
        // entries.
        if (fontName == null || fontName.trim().isEmpty())
            return null;
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(fontName);
            if (typeface == null) {
                // Only RuntimeException is caught, and the failing name is not cached, so every
                // later request for it tries the load again and logs again.
                try {
                    typeface = FontManager.getTypeface(context, fontName);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Font asset fonts/" + fontName + ".ttf could not be loaded", e);
                    return null;
                }
                // The load and the put both happen inside the synchronized block, so two threads
                // can never load the same name at the same time.
                TYPEFACES.put(fontName, typeface);
            }
            return typeface;
        }
    }
}
