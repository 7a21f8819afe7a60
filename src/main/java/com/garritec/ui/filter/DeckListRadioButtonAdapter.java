package com.garritec.ui.filter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Deck;

import java.util.List;

/**
 * This is custom adapter class for displaying the filter list view.
 * It includes the constructor to take the list and the activity related to it as arguments,
 * and to define the selected position on the UI. It has the methods to display the list
 * view on the UI.This is a custom adapter class for displaying the Deck list view
 */
public class DeckListRadioButtonAdapter extends ArrayAdapter<Deck> {
    private Activity context;
    private List<Deck> deckList;
    /**
     * The one position drawn with the selected radio image.
     */
    private int selectedPosition;

    static class FilterHolder {
        TextView deckName;
        TextView deckColor;
        View listViewRadioButton;
    }

    public DeckListRadioButtonAdapter(Activity context, List<Deck> deckList, int selectedPosition) {
        // The same list is handed to ArrayAdapter for counting and kept here for lookups by
        // position.
        super(context, R.layout.deck_list_item_radio, deckList);
        this.context = context;
        this.deckList = deckList;
        this.selectedPosition = selectedPosition;
    }
    /**
     * Does not redraw, so the caller must call notifyDataSetChanged() afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterHolder filterHolder;

        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.deck_list_item_radio, parent, false);
            filterHolder = new FilterHolder();


            filterHolder.deckName = (TextView) convertView.findViewById(R.id.deckName);
            filterHolder.deckColor = (TextView) convertView.findViewById(R.id.deckColor);
            filterHolder.listViewRadioButton = (View) convertView.findViewById(R.id.listViewRadioButton);



            // The radio view is made visible once when the row is inflated.
            filterHolder.listViewRadioButton.setVisibility(View.VISIBLE);
            convertView.setTag(filterHolder);
        } else {
            filterHolder = (FilterHolder) convertView.getTag();
        }

        filterHolder.deckName.setText(deckList.get(position).getDeckName());
        // The deck color must be parseable by Color.parseColor, or an IllegalArgumentException is
        // thrown.
        filterHolder.deckColor.setBackgroundColor(Color.parseColor(deckList.get(position).getDeckColor()));

        // Both branches set a background, so a recycled row never keeps the previous row's
        // selection state.
        if (selectedPosition == position) {
            filterHolder.listViewRadioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobutton_selected));
        } else {
            filterHolder.listViewRadioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobutton_unselected));
        }

        return convertView;
    }
}
