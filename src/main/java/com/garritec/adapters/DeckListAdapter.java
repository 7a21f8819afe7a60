/*
 * Feeds a Spinner of decks from a list it shares with the ArrayAdapter base. setData rebuilds that
 * list with an "Add New Deck" entry of id 0 at index 0, followed by the given decks. The
 * "app:entries" binding calls setData and then reselects the stored selectedPosition. Dropdown
 * rows show an add icon for id 0 or a circle tinted with the deck colour, and the row at
 * selectedPosition is highlighted.
 */
package com.garritec.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.Deck;

import java.util.List;

/**
 * Custom dropdown adapter for displaying deck list in spinner
 */

public class DeckListAdapter extends ArrayAdapter<Deck> {

    private LayoutInflater inflater;

    /**
     * Holds the deck of the row most recently rendered; each getView or getDropDownView call
     * overwrites it.
     */
    private Deck deck = null;

    private List<Deck> deckList;

    private int selectedPosition;

    private class SpinnerViewHolder {

        TextView textView;

        ImageView addDeckImageView;

        LinearLayout deckContainer;

    }

    public DeckListAdapter(@NonNull Context applicationContext, int resource, List<Deck> deckList, int defaultDeckId) {

        super(applicationContext, resource, deckList);

        inflater = LayoutInflater.from(applicationContext);

        // The stored position is the given id plus one, e.g. defaultDeckId 2 gives position 3, one
        // past the entry that setData places at index 0.
        selectedPosition = defaultDeckId+1;

        this.deckList = deckList;
    }

    /**
     * Appends the entry with id 0 to the given list and returns that same list. setData calls it
     * on an emptied list, so the entry lands at index 0.
     */
    private List<Deck> initializeDeckList(List<Deck> deckList) {

        Deck addNewDeck = new Deck();

        addNewDeck.setDeckId(0);

        addNewDeck.setDeckName("Add New Deck");

        deckList.add(addNewDeck);

        return deckList;

    }


    @Override
    public int getCount() {
        return deckList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        return createViewFromCustomResource(inflater, position, convertView, parent, R.layout.flashcard_spinner_item);

    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        return createDropDownViewFromCustomResource(inflater, position, convertView, parent, R.layout.flashcard_dropdown_textview);

    }

    private View createViewFromCustomResource(@NonNull LayoutInflater inflater, int position, @Nullable View convertView, @NonNull ViewGroup parent, int layoutRes) {

        deck = deckList.get(position);

        boolean createNewView = convertView == null;

        View view;

        SpinnerViewHolder holder;

        if (createNewView) {

            // For the closed view the holder caches only the text view; its other fields stay
            // null.
            view = inflater.inflate(layoutRes, null);

            holder = new SpinnerViewHolder();

            holder.textView = (TextView) view.findViewById(R.id.spinner_text);

            view.setTag(holder);

        } else {
            view = convertView;
            holder = (SpinnerViewHolder) view.getTag();
        }

        // Position 0 gets no text here, so the view keeps whatever text the layout or a recycled
        // view already had.
        if (position != 0) {

            holder.textView.setText(deck.getDeckName().get());

        }


        return view;

    }


    private View createDropDownViewFromCustomResource(@NonNull LayoutInflater inflater, int position, @Nullable View convertView, @NonNull ViewGroup parent, int itemResId) {

        deck = deckList.get(position);

        SpinnerViewHolder holder;

        boolean createNewView = convertView == null;

        View view;

        if (createNewView) {

            view = inflater.inflate(itemResId, null);

            holder = new SpinnerViewHolder();

            holder.deckContainer = (LinearLayout) view.findViewById(R.id.spinnerDeckContainer);

            holder.textView = (TextView) view.findViewById(R.id.spinner_text);

            holder.addDeckImageView = (ImageView) view.findViewById(R.id.addDeckImgView);

            view.setTag(holder);

        } else {

            view = convertView;
            holder = (SpinnerViewHolder) view.getTag();
        }

        // Id 0 marks the add entry, which shows the add icon with no background. Any other deck
        // gets a circle background tinted with its colour, and Color.parseColor throws
        // IllegalArgumentException if that colour string cannot be parsed.
        if (deck.getDeckId().get() == 0) {

            CommonUtils.showHideInvisible(holder.addDeckImageView, true);

            holder.addDeckImageView.setImageDrawable(view.getResources().getDrawable(R.drawable.add_icon, null));

            holder.addDeckImageView.setBackground(null);

        } else {

            holder.addDeckImageView.setImageDrawable(null);

            holder.addDeckImageView.setBackground(view.getResources().getDrawable(R.drawable.solid_circle_24px, null));

            holder.addDeckImageView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(deck.getDeckColor().get())));
        }

        // Both branches set a background, so a recycled row never keeps a stale highlight.
        if (position == selectedPosition) {

            holder.deckContainer.setBackgroundColor(getContext().getResources().getColor(R.color.selected_deck_light_gray));

        } else {

            holder.deckContainer.setBackground(getContext().getResources().getDrawable(R.drawable.list_item_background));
        }

        holder.textView.setText(deck.getDeckName().get());

        return view;

    }

    @BindingAdapter("app:entries")
    public static void setEntries(Spinner view, List<Deck> items) {

        int position ;

        DeckListAdapter deckListAdapter = (DeckListAdapter) view.getAdapter();

        // Items are applied only when the spinner already has this adapter; with no adapter the
        // call does nothing.
        if (deckListAdapter != null) {

            deckListAdapter.setData(items);

            position = ((DeckListAdapter) view.getAdapter()).selectedPosition;

            // The selection is reapplied after the list is rebuilt.
            view.setSelection(position);

        }
    }


    public void setData(List<Deck> deckList) {


        // Clearing and refilling changes the list held by the ArrayAdapter base rather than
        // replacing it, so the count and the items stay in step.
        this.deckList.clear();

        this.deckList = initializeDeckList(this.deckList);

        this.deckList.addAll(deckList);

        notifyDataSetChanged();
    }

    /**
     * This only stores the index. The highlight changes when the dropdown rows are next rendered,
     * and setEntries selects the index on the next binding.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
