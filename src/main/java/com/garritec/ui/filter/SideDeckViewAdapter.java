package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Deck;

import java.util.List;

/**
 * Lists decks for the side panel; an entry named "add new deck" (any case) is shown as an add icon
 * instead of a deck row.
 */
public class SideDeckViewAdapter extends ArrayAdapter<Deck> {
	private Context context;
	private List<Deck> deckList;

	/**
	 * Constructor to create a instance of SideDeckViewAdapter.
	 * 
	 * @param context
	 *            the context
	 * @param deckList
	 *            the deck list
	 */
	public SideDeckViewAdapter(Activity context, List<Deck> deckList) {
		super(context, R.layout.deck_view_list_iten, deckList);
		this.context = context;
		this.deckList = deckList;
	}

	/**
	 * Provides the row view for a deck, or the add-deck icon for the "add new deck" entry.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DeckViewHolder holder = null;

		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.deck_view_list_iten, parent, false);
			holder = new DeckViewHolder();			

			holder.deckName = (TextView) convertView.findViewById(R.id.deckName);
			holder.deckColor = (TextView) convertView.findViewById(R.id.deckColor);
			// addDeck is looked up only when present, but getView uses it unconditionally, so the
			// layout must contain it.
			if(convertView.findViewById(R.id.addDeck) !=null)
				holder.addDeck = (ImageView) convertView.findViewById(R.id.addDeck);
			convertView.setTag(holder);
		} else {
			holder = (DeckViewHolder) convertView.getTag();
		}
		// Marks every row selected, which lets text such as marquee labels animate.
		convertView.setSelected(true);
		Deck deck = deckList.get(position);
		if(deck.getDeckName().equalsIgnoreCase("add new deck")){

			holder.deckColor.setVisibility(View.GONE);
			holder.deckName.setVisibility(View.GONE);
			holder.addDeck.setVisibility(View.VISIBLE);			
		}else{
			holder.addDeck.setVisibility(View.GONE);
			holder.deckColor.setVisibility(View.VISIBLE);
			holder.deckName.setVisibility(View.VISIBLE);			
			holder.deckName.setText(deck.getDeckName());
			// Color.parseColor throws IllegalArgumentException on a malformed color string, for
			// example anything not like "#RRGGBB".
			holder.deckColor.setBackgroundColor(Color.parseColor(deck.getDeckColor()));
		}

		return convertView;
	}

	/**
	 * The Class DeckViewHolder containing deck name and color of deck
	 */
	static class DeckViewHolder {
		TextView deckColor, deckName;		
		ImageView addDeck;
	}

}
