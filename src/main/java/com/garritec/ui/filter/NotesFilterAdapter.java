/*
 * Shows a fixed array of filter names as a single-choice list, each row with a visible radio
 * button drawn selected only at the position given to the constructor. getView inflates a row once
 * with a FilterHolder in its tag and, on reuse, rebinds the label and the radio drawable.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;

public class NotesFilterAdapter extends ArrayAdapter<String> {

    private Activity context;
    private String[] labelArr;
    /**
     * Only the constructor sets this, so the selected row stays the same for the adapter's
     * lifetime.
     */
    private int selectedPosition;

    public NotesFilterAdapter(Activity context, String[] labelArr, int position) {
        super(context, R.layout.list_view,labelArr);
        this.context = context;
        this.labelArr = labelArr;
        this.selectedPosition = position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        FilterHolder holder;
        if(row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(R.layout.list_view, parent, false);

            holder = new FilterHolder();
            holder.label = (TextView) row.findViewById(R.id.label);
            // Every row shows the radio button, unlike ListAdapter, which shows it only when
            // viewType is 0.
            holder.listViewRadioButton = row.findViewById(R.id.listViewRadioButton);
            holder.listViewRadioButton.setVisibility(View.VISIBLE);

            row.setTag(holder);
        } else {
            holder = (FilterHolder) row.getTag();
        }
        String filterName = labelArr[position];
        holder.label.setText(filterName);
        // Both branches set the drawable, so a recycled row never keeps the previous row's
        // selection.
        if (selectedPosition == position) {
            holder.listViewRadioButton.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.radiobutton_selected));
        } else {
            holder.listViewRadioButton.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.radiobutton_unselected));
        }
        return row;
    }

    /**
     * Cached label and radio views of one row, kept in the row's tag.
     */
    static class FilterHolder
    {
        TextView label;
        View listViewRadioButton;
    }
}
