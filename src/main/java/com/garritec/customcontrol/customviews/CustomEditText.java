/*
 * EditText whose attribute-taking constructors pass the layout attributes to
 * CustomTextView.applyCustomFontAttribute, sharing its font lookup and cache. The context-only
 * constructor applies no font, so instances created in code keep the default typeface.
 */
package com.garritec.customcontrol.customviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText that, like CustomTextView, takes its font face from the app's asset fonts through
 * the customFont attribute of a layout.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyCustomFontAttribute(this, attrs);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyCustomFontAttribute(this, attrs);
    }
}
