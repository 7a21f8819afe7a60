/*
 * Adapts a list of integer years for a spinner, drawing each year as plain text in one layout with
 * a holder cached in the view tag. getCount, getItem and getView all read the list field, which
 * updateList can replace with a new non-empty list before asking the spinner to redraw.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.util.CommonUtils;

import java.util.List;

/**
 * Shows the years list in the spinner
 */
public class NewExamYearSpinnerAdapter extends ArrayAdapter<Integer> {

    List<Integer> list;
    LayoutInflater inflater;

    public NewExamYearSpinnerAdapter(Context context, List<Integer> list) {
        super(context,R.layout.custom_all_borders_spinner_view, list);
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public Integer getItem(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position){
        // Every row reports id 0, so ids can't tell years apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        SpinnerViewHolder holder;

        if (convertView == null ) {
            // Inflated with no parent, so the layout's root gets none of its XML layout params.
            convertView = inflater.inflate(R.layout.custom_all_borders_spinner_view, null);
            holder = new SpinnerViewHolder();
            holder.textView =  convertView.findViewById(R.id.spinner_text);
            convertView.setTag(holder);

        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        // The year is shown through String.valueOf with no formatting.
        holder.textView.setText(String.valueOf(list.get(position)));
        return convertView;
    }

    public void updateList( List<Integer> list) {
        // A null or empty list is ignored and the current years stay shown.
        if(!CommonUtils.isNullOrEmpty(list)){
            // Only this field is replaced; getItem reads from this field,
            // so it agrees with what getView shows.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    private class SpinnerViewHolder{
        TextView textView;
    }
}
