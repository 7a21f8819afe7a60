/*
 * Binds one Flashcard to a data-binding layout and attaches a click listener. The listener's add
 * action forwards the clicked card to the view model's addFlashcardEventClicked, and its view
 * action does nothing.
 */
package com.garritec.recycleradapters;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.garritec.BR;
import com.garritec.listeners.ViewFlashcardClickListener;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;

public class AddFlashcardViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding viewDataBinding;

    public AddFlashcardViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.viewDataBinding = viewDataBinding;
    }

    /**
     * A new listener is built on each bind, so it captures the view model passed for this row. A
     * null view model turns the add action into a no-op.
     */
    public void bindData(Flashcard flashcard, DeckWithFlashcardsViewModel deckWithFlashcardsViewModel) {
        ViewFlashcardClickListener viewFlashcardClickListener = new ViewFlashcardClickListener() {
            @Override
            public void viewFlashcard(Flashcard debugFlashcard) {

            }

            @Override
            public void addNewFlashcard(Flashcard debugFlashcard) {
                if (deckWithFlashcardsViewModel != null) {
                    deckWithFlashcardsViewModel.addFlashcardEventClicked(debugFlashcard);
                }
            }
        };
        viewDataBinding.setVariable(BR.flashcard, flashcard);
        viewDataBinding.setVariable(BR.clickListener, viewFlashcardClickListener);
        // Applies the bindings immediately, so a recycled row shows this card instead of its
        // previous content until the next frame.
        viewDataBinding.executePendingBindings();
    }
}
