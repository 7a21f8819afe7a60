/*
 * Rejects any typed or pasted change that would leave an EditText outside a whole-number range, by
 * rebuilding the text the edit would produce and parsing it.
 */
package com.garritec.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an EditText hold only whole numbers from min to max (inclusive). An edit whose result is
 * outside the range, or is not a number, is rejected; clearing the field is allowed.
 */
public class InputFilterMinMax implements InputFilter {

    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would be after the edit: dest with [dstart, dend) replaced by the source.
        String result = new StringBuilder()
                .append(dest, 0, dstart)
                .append(source, start, end)
                .append(dest, dend, dest.length())
                .toString();
        // Accepting the empty result lets the user delete everything and type again, so the field
        // can be empty even when min is above 0.
        if (result.isEmpty())
            return null;
        try {
            // Example with min 1 and max 100: typing 5 after "10" gives 105, which is rejected;
            // typing 0 gives 100, which is accepted. parseInt also takes a leading sign, so "-3"
            // is accepted when min is -3 or lower.
            int value = Integer.parseInt(result);
            if (value >= min && value <= max)
                return null;
        } catch (NumberFormatException e) {
            // Not a whole number, or too long for one: rejected below.
        }
        // Rejected: the replaced part of dest is kept and nothing is inserted.
        return dest.subSequence(dstart, dend);
    }
}
