/*
 * Looks up a deck row's name text, color header, circle and cover image once, and tags three of
 * them with fixed strings so a click handler can tell them apart.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;

 /* Custom Holder for RecyclerView
 */
public class DeckListViewHolder extends RecyclerView.ViewHolder {
    public TextView deckTv;
    public LinearLayout deckHeaderLayout;
    public TextView deckCircleTv;
    public ImageView coverImageView;

    public DeckListViewHolder(Context context, View itemView) {
        super(itemView);

        deckTv = (TextView) itemView.findViewById(R.id.deckTv);
        deckHeaderLayout = (LinearLayout) itemView.findViewById(R.id.deck_view_color);
        deckCircleTv = (TextView) itemView.findViewById(R.id.deckCircleTv);
        coverImageView = (ImageView) itemView.findViewById(R.id.coverImageView);

        // These tags are plain strings that code handling a click can compare with the clicked
        // view's tag.
        deckCircleTv.setTag("SELECT_DECK");
        coverImageView.setTag("DECK_IMAGE");
        deckTv.setTag("DECK_TV");



    }
}
