/*
 * Binds a list of FlashCard items to a RecyclerView as deck tiles, using one of two item layouts
 * chosen by isFlashCardManagement. An item whose tags equal "add", ignoring case, becomes a create
 * tile with an add icon; any other item becomes a deck tile that shows its tag text cut to ten
 * characters, with a header colored from its deck color. The holder and the bind step put string
 * tags on views, and the holder forwards each click with the row's adapter position to the
 * ItemClickListener, which tells actions apart by the clicked view's tag.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.FlashCard;

import java.util.ArrayList;
import java.util.List;

public class FlashCardListAdapter extends RecyclerView.Adapter<FlashCardListAdapter.ViewHolder> {

    private ArrayList<FlashCard> list;
    private boolean isFlashCardManagement;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener clickListener;

    public FlashCardListAdapter() {

    }

    public FlashCardListAdapter(Context context, List<FlashCard> list, boolean isFlashCardManagement) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The cast needs the caller to pass an ArrayList, or it throws ClassCastException; the
        // caller's list reference is kept, not copied.
        this.list = (ArrayList<FlashCard>) list;
        this.isFlashCardManagement = isFlashCardManagement;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Management mode inflates the deck list item layout; otherwise the test item layout is
        // used.
        View view = isFlashCardManagement ? inflater.inflate(R.layout.recycle_deck_items, parent, false)
                : inflater.inflate(R.layout.recycle_deck_item_test, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // equalsIgnoreCase on a literal returns false for null tags, so an item with no tags goes
        // to the deck branch, which handles null.
        if ("add".equalsIgnoreCase(list.get(position).getTags())) {
            holder.deckTv.setText("");
            holder.coverImageView.setImageResource(R.drawable.add_icon);
            // Layout params are in pixels, so the add icon is drawn 100 by 100 pixels.
            holder.coverImageView.getLayoutParams().width = 100;
            holder.coverImageView.getLayoutParams().height = 100;
            holder.deckCircleTv.setVisibility(View.GONE);
            holder.deleteDeck.setVisibility(View.GONE);
            holder.flashCardLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            // Both the image and the middle layout get CREATE, so a click on either reaches the
            // listener as a create action.
            holder.coverImageView.setTag("CREATE");
            holder.flashCardItemMiddleLayout.setTag("CREATE");
            if (holder.deckName != null) {
                holder.deckName.setVisibility(View.VISIBLE);
            }

        } else {
            if (list.get(position).getTags() != null) {
                // Html.fromHtml turns the tag markup into styled text; a result 14 characters long
                // shows only its first 10.
                Spanned spanned = Html.fromHtml(list.get(position).getTags());
                holder.deckTv.setText(spanned.length() > 10 ? spanned.subSequence(0, 10) : spanned);
            } else {
                holder.deckTv.setText("");
            }
            // The deck color must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
            // this throws.
            holder.deckHeaderLayout.setBackgroundColor(Color.parseColor(list.get(position).getDeckColor()));
            holder.deckCircleTv.setVisibility(View.GONE);
            holder.coverImageView.setImageResource(R.drawable.flash_icon_gray);
            holder.coverImageView.setBackgroundResource(R.color.transparent_background);
            holder.flashCardLayout.setBackgroundResource(R.color.text_light_gray);
            holder.deleteDeck.setVisibility(View.VISIBLE);
            // Resizing happens only for the test layout when the holder found neither the card
            // view nor the mobile flag view; then a layout with the dp600 flag view gets 120
            // pixels and one without it gets 160.
            if (!isFlashCardManagement && holder.mobileDeckItemTestLayoutFlag == null) {
                if (holder.dp600LayoutFlag == null) {
                    holder.coverImageView.getLayoutParams().width = 160;
                    holder.coverImageView.getLayoutParams().height = 160;
                } else {
                    holder.coverImageView.getLayoutParams().width = 120;
                    holder.coverImageView.getLayoutParams().height = 120;
                }
            }
            if (holder.deckName != null) {
                holder.deckName.setVisibility(View.GONE);
            }
            // Reset on every deck bind, because a reused holder may still carry CREATE from an add
            // item.
            holder.coverImageView.setTag("DECK_IMAGE");
            holder.flashCardItemMiddleLayout.setTag("DECK_IMAGE");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up the item views once; deckName, dp600LayoutFlag and mobileDeckItemTestLayoutFlag
     * stay null when the inflated layout lacks them, and the bind step checks for that.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView deckTv, deckCircleTv, deckName;
        public LinearLayout deckHeaderLayout, flashCardLayout, flashCardItemMiddleLayout;
        public ImageView coverImageView, deleteDeck;
        public CardView cardView;
        public View dp600LayoutFlag, mobileDeckItemTestLayoutFlag;

        public ViewHolder(View view) {
            super(view);
            deckTv = (TextView) view.findViewById(R.id.deckTv);
            deckHeaderLayout = (LinearLayout) view.findViewById(R.id.deck_view_color);
            flashCardItemMiddleLayout = (LinearLayout) view.findViewById(R.id.flashCardItemMiddleLayout);
            deckCircleTv = (TextView) view.findViewById(R.id.deckCircleTv);
            coverImageView = (ImageView) view.findViewById(R.id.coverImageView);
            deleteDeck = (ImageView) view.findViewById(R.id.deleteDeck);
            flashCardLayout = (LinearLayout) view.findViewById(R.id.flashCardLayout);
            cardView = (CardView) view.findViewById(R.id.card_view);
            // Starts as the card view and is replaced by the dedicated flag view when the layout
            // has one, so it is non-null whenever either view exists.
            mobileDeckItemTestLayoutFlag = (CardView) view.findViewById(R.id.card_view);
            if (view.findViewById(R.id.deckName) != null) {
                deckName = (TextView) view.findViewById(R.id.deckName);
            }
            if (view.findViewById(R.id.dp600LayoutFlag) != null) {
                dp600LayoutFlag = (View) view.findViewById(R.id.dp600LayoutFlag);
            }
            if (view.findViewById(R.id.mobileDeckItemTestLayoutFlag) != null) {
                mobileDeckItemTestLayoutFlag = (View) view.findViewById(R.id.mobileDeckItemTestLayoutFlag);
            }
            // These are starting tags; the bind step overwrites the tags of the cover image and
            // the middle layout with CREATE or DECK_IMAGE.
            deckCircleTv.setTag("SELECT_DECK");
            coverImageView.setTag("DECK_IMAGE");
            deckTv.setTag("DECK_TV");
            deleteDeck.setTag("DELETE_DECK");
            deckHeaderLayout.setTag("DECK_LAYOUT");

            // All five views share the holder's onClick, so the listener gets the clicked view
            // itself and must read its tag.
            deckCircleTv.setOnClickListener(this);
            deckHeaderLayout.setOnClickListener(this);
            coverImageView.setOnClickListener(this);
            deleteDeck.setOnClickListener(this);
            flashCardItemMiddleLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the row is being
            // removed, and that value is passed on unchanged.
            if (clickListener != null) clickListener.onClick(v, getAdapterPosition());
        }
    }
}
