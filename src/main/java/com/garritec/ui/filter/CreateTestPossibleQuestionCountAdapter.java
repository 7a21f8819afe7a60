/*
 * Supplies one plain TextView per possible question count, built in code rather than inflated, and
 * reuses the row view the list hands back.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;

import java.util.List;

/**
 * Lists the question counts for which a test can be created, one count per row. Each row is a
 * TextView with the id countTv holding only the number, which the create-test screen reads back
 * when a row is chosen.
 */
public class CreateTestPossibleQuestionCountAdapter extends ArrayAdapter<Integer> {

    public CreateTestPossibleQuestionCountAdapter(Context context, List<Integer> possibleQuestionCounts) {
        // Resource id 0 is never inflated by getView, because getView builds its own rows.
        super(context, 0, possibleQuestionCounts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView countTv = (TextView) convertView;
        // Only a new row gets its id, gravity, 16sp text size and padding; a recycled row already
        // has them, so just its text is reset.
        if (countTv == null) {
            countTv = new TextView(getContext());
            countTv.setId(R.id.countTv);
            countTv.setGravity(Gravity.CENTER_VERTICAL);
            countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // applyDimension converts 14dp to pixels for the screen's density, for example 28 px
            // at density 2.0; the cast truncates any fraction.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    getContext().getResources().getDisplayMetrics());
            countTv.setPadding(padding, padding, padding, padding);
        }
        Integer count = getItem(position);
        // A null item shows an empty row instead of the text "null".
        countTv.setText(count == null ? "" : String.valueOf(count));
        return countTv;
    }
}
