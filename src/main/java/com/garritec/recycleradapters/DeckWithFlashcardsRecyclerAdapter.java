/*
 * Lists decks, and each deck row holds its own nested FlashcardRecyclerAdapter. The static
 * "app:data" binding adapter swaps in a new deck list and performs a one-time scroll to a stored
 * position. Each row binds its DeckWithFlashCards and a listener: the update button opens an
 * edit/delete popup, and "see all" forwards the row's adapter position to the shared view model.
 */
package com.garritec.recycleradapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.databinding.DeckFlashcardListItemBinding;
import com.garritec.listeners.FlashcardSeeAllListener;
import com.garritec.viewmodel.DeckWithFlashCards;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeckWithFlashcardsRecyclerAdapter extends RecyclerView.Adapter<DeckWithFlashcardsRecyclerAdapter.DeckWithFlashcardsViewHolder> {

    private List<DeckWithFlashCards> deckWithFlashCardsList;
    private DeckWithFlashcardsViewModel deckWithFlashcardsViewModel;
    /**
     * Passed to each nested FlashcardRecyclerAdapter when a row holder is created.
     */
    private int topFlashcardsCount;
    /**
     * A positive value triggers a single smooth scroll on the next data update, after which it
     * becomes -1. A value of 0 never scrolls.
     */
    private int scrollPosition;


    public DeckWithFlashcardsRecyclerAdapter(List<DeckWithFlashCards> debugDecks, DeckWithFlashcardsViewModel deckWithFlashcardsViewModel, int topFlashcardsCount, int scrollPosition) {
        this.deckWithFlashCardsList = debugDecks;
        this.deckWithFlashcardsViewModel = deckWithFlashcardsViewModel;
        this.topFlashcardsCount = topFlashcardsCount;
        this.scrollPosition = scrollPosition;
    }

    @NonNull
    @Override
    public DeckWithFlashcardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeckFlashcardListItemBinding listItemBinding = DeckFlashcardListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DeckWithFlashcardsViewHolder(listItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull DeckWithFlashcardsViewHolder holder, int position) {
        holder.bindData(deckWithFlashCardsList.get(position));
    }

    @Override
    public int getItemCount() {
        return deckWithFlashCardsList.size();
    }

    /**
     * Replaces the list reference and rebinds every row, with no item-level diffing.
     */
    public void setData(List<DeckWithFlashCards> deckWithFlashCardsList) {
        this.deckWithFlashCardsList = deckWithFlashCardsList;
        this.notifyDataSetChanged();
    }

    /**
     * Invoked by data binding when the "app:data" value changes. If the RecyclerView has no
     * adapter yet, the data is ignored.
     */
    @BindingAdapter("app:data")
    public static void setData(RecyclerView recyclerView, List<DeckWithFlashCards> deckWithFlashCardsList) {
        DeckWithFlashcardsRecyclerAdapter adapter = (DeckWithFlashcardsRecyclerAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setData(deckWithFlashCardsList);
            // With scrollPosition 4, the first update scrolls to row 4 and sets the field to -1,
            // so later updates skip the scroll.
            if (adapter.scrollPosition > 0) {
                recyclerView.smoothScrollToPosition(adapter.scrollPosition);
                adapter.scrollPosition = -1;
            }
        }
    }

    public class DeckWithFlashcardsViewHolder extends RecyclerView.ViewHolder {

        private DeckFlashcardListItemBinding viewDataBinding;

        public DeckWithFlashcardsViewHolder(DeckFlashcardListItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;

            // Creates one nested adapter per holder, starting empty, and keeps it when the holder
            // is recycled. Because the holder is an inner class, it reads topFlashcardsCount and
            // the view model from the enclosing adapter.
            FlashcardRecyclerAdapter flashcardRecyclerAdapter = new FlashcardRecyclerAdapter(new ArrayList<>(0), topFlashcardsCount, deckWithFlashcardsViewModel);
            viewDataBinding.flashcardRecyclerView.setAdapter(flashcardRecyclerAdapter);

        }

        public void bindData(DeckWithFlashCards deckWithFlashcard) {
            FlashcardSeeAllListener flashcardSeeAllListener = new FlashcardSeeAllListener() {

                @Override
                public void updateDeck() {
                    // Wrapping the context applies the PopupMenuText style to the popup's items.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(viewDataBinding.updateDeckButton.getContext(), R.style.PopupMenuText);
                    PopupMenu menu = new PopupMenu(wrapper, viewDataBinding.updateDeckButton);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.editDeck) {
                                // The adapter position is read at menu-click time, so it
                                // identifies the row even if items moved after binding.
                                deckWithFlashcardsViewModel.updateDeckEvent(getAdapterPosition());
                            } else if (item.getItemId() == R.id.deleteDeck) {
                                deckWithFlashcardsViewModel.deleteDeckEvent(getAdapterPosition());
                            }
                            return true;
                        }
                    });
                    menu.inflate(R.menu.edit_delete_deck_menu);
                    // Delete is hidden when fewer than two decks exist, so the last deck cannot be
                    // removed from this menu.
                    if (deckWithFlashcardsViewModel.deckWithFlashcardsList.size() < 2) {
                        menu.getMenu().findItem(R.id.deleteDeck).setVisible(false);
                    }
                    menu.show();

                }

                @Override
                public void seeAll() {
                    deckWithFlashcardsViewModel.seeAllEventClicked(getAdapterPosition());
                }
            };

            viewDataBinding.setDeckfc(deckWithFlashcard);
            viewDataBinding.setFlashcardSeeAllListener(flashcardSeeAllListener);
            // The custom-selected flag is read once per bind, so a later change shows up only
            // after this row is rebound.
            viewDataBinding.setIsCustomSelected(deckWithFlashcardsViewModel.isCustomSelected.get());
            viewDataBinding.executePendingBindings();

        }
    }
}
