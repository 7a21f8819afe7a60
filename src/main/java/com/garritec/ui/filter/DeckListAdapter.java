/*
 * Shows decks in a RecyclerView using the recycle_decks layout, filling each row with the deck's
 * name, header color, a folder image and its flashcard count. Each ViewHolder tags its child views
 * with fixed strings and sends clicks on them to one ItemClickListener, along with the row's
 * adapter position. The tag on the circle view depends on isFlashCardManagementView, so the same
 * click can be told apart in the two modes.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Deck;

import java.util.ArrayList;
import java.util.List;

public class DeckListAdapter extends RecyclerView.Adapter<DeckListAdapter.ViewHolder>{
    private LayoutInflater inflater;
    private ArrayList<Deck> list;
    private ItemClickListener clickListener;
    private Context context;
    private boolean isFlashCardManagementView;

    public DeckListAdapter (Context context, List<Deck> list, boolean isFlashCardManagementView) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is cast, not copied, so later changes to that list show up here after
        // the adapter is notified.
        this.list = (ArrayList<Deck>) list;
        this.isFlashCardManagementView = isFlashCardManagementView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_decks, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.deckTv.setText(list.get(position).getDeckName());
        // Color.parseColor throws IllegalArgumentException unless the deck color is a string it
        // can parse, such as "#RRGGBB".
        holder.deckHeaderLayout.setBackgroundColor(Color.parseColor(list.get(position).getDeckColor()));

        holder.coverImageView.setImageResource(R.drawable.folder);

        holder.flashCardCountTvInDeck.setText(String.valueOf(list.get(position).getNoOfFlashcards()));

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

     /**
      * Until a listener is set, clicks on rows are ignored because onClick checks for null.
      */
     public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView deckTv;
         public ImageView deckCircleTv;
         public LinearLayout deckHeaderLayout;
          public ImageView coverImageView;
        public ImageView deleteDeck;

        public TextView flashCardCountTvInDeck;
        public LinearLayout deckItemMiddleLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            deckTv = (TextView) itemView.findViewById(R.id.deckTv);
            deckItemMiddleLayout = (LinearLayout) itemView.findViewById(R.id.deckItemMiddleLayout);
            deckHeaderLayout = (LinearLayout) itemView.findViewById(R.id.deck_view_color);

            deckCircleTv = (ImageView) itemView.findViewById(R.id.deckCircleTv);
             coverImageView = (ImageView) itemView.findViewById(R.id.coverImageView);

            deleteDeck = (ImageView) itemView.findViewById(R.id.deleteDeck);

            flashCardCountTvInDeck = (TextView) itemView.findViewById(R.id.flashCardCountTvInDeck);

            // The circle's tag is the only thing that differs between management mode and save
            // mode.
            if (isFlashCardManagementView) {
                deckCircleTv.setTag("UPDATE_DECK");
            } else {
                deckCircleTv.setTag("SAVE_DECK");
            }

            // The listener receives the clicked view, so these tags are how it can tell which part
            // of the row was clicked.
            coverImageView.setTag("DECK_IMAGE");
            deckTv.setTag("DECK_TV");
            deleteDeck.setTag("DELETE_DECK");

            deckHeaderLayout.setTag("DECK_LAYOUT");

            deckCircleTv.setOnClickListener(this);
            deckHeaderLayout.setOnClickListener(this);
            coverImageView.setOnClickListener(this);
            deleteDeck.setOnClickListener(this);
            deckItemMiddleLayout.setOnClickListener(this);
         coverImageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the item is
            // being removed, and that value is passed on as it is.
            if (clickListener != null) clickListener.onClick(v, getAdapterPosition());
        }
    }
}
