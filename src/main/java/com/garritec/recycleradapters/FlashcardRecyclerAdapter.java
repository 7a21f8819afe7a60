/*
 * Feeds a RecyclerView with flashcards, drawing each through FlashcardViewHolder and, in test
 * mode, an extra add-flashcard row through AddFlashcardViewHolder at position 0. The list arrives
 * through a constructor and is later replaced by setData, usually from the static data binding
 * adapter, which may first cut it to topFlashcardsCount. Test mode is read once from the view
 * model in the two-argument constructor. After that, setData keeps a blank Flashcard at index 0 so
 * that getItemViewType's position-0 rule stays aligned with the list.
 */
package com.garritec.recycleradapters;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.databinding.FlashcardItemBinding;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;

import java.util.List;

/**
 * Adapter for flashcards list.
 */
public class FlashcardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maximum number of rows kept by the binding adapter. Integer.MAX_VALUE means no limit, and
     * FlashcardViewHolder treats any other value as a limited list.
     */
    private int topFlashcardsCount = Integer.MAX_VALUE;
    private List<Flashcard> flashcardList;
    private DeckWithFlashcardsViewModel deckWithFlashcardsViewModel;
    private boolean isTestMode;

    public FlashcardRecyclerAdapter(List<Flashcard> flashcardList, int topFlashcardsCount,
                                    DeckWithFlashcardsViewModel deckWithFlashcardsViewModel) {
        this.flashcardList = flashcardList;
        this.topFlashcardsCount = topFlashcardsCount;
        this.deckWithFlashcardsViewModel = deckWithFlashcardsViewModel;
    }

    /**
     * Only this constructor reads isTestMode; the three-argument one leaves it false, so a limited
     * list never gets the add row. The blank entry is inserted into the caller's own list, since
     * the reference is stored as is.
     */
    public FlashcardRecyclerAdapter(List<Flashcard> flashcardList, DeckWithFlashcardsViewModel deckWithFlashcardsViewModel) {
        this.flashcardList = flashcardList;
        this.deckWithFlashcardsViewModel = deckWithFlashcardsViewModel;
        isTestMode = deckWithFlashcardsViewModel.isTestMode.get();
        if (isTestMode) {
            this.flashcardList.add(0, new Flashcard());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType only for row 0 in test mode; every other row uses the
        // flashcard item layout.
        if (viewType == 1) {
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater
                    .from(parent.getContext()), R.layout.add_flashcard_item, parent, false);
            return new AddFlashcardViewHolder(viewDataBinding);
        }
        FlashcardItemBinding flashcardItemBinding = FlashcardItemBinding.inflate(LayoutInflater.
                from(parent.getContext()), parent, false);
        return new FlashcardViewHolder(flashcardItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ((AddFlashcardViewHolder) holder).bindData(flashcardList.get(position),
                    deckWithFlashcardsViewModel);
        } else {
            ((FlashcardViewHolder) holder).bindData(flashcardList.get(position),
                    topFlashcardsCount, deckWithFlashcardsViewModel);
        }
    }

    @Override
    public int getItemCount() {
        return this.flashcardList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isTestMode && position == 0) {
            return 1;
        }
        return 0;
    }

    public void setData(List<Flashcard> flashcardList) {
        // In test mode the stored list is cleared and rebuilt as a blank card followed by the new
        // cards, so 4 incoming cards give 5 rows. Otherwise the new list simply replaces the
        // reference.
        if (isTestMode) {
            this.flashcardList.clear();
            Flashcard flashcard = new Flashcard();
            this.flashcardList.add(flashcard);
            this.flashcardList.addAll(flashcardList);
        } else {
            this.flashcardList = flashcardList;
        }
        notifyDataSetChanged();
    }

    public void updateDataSet(List<Flashcard> flashcardList) {
        this.setData(flashcardList);
    }


    @BindingAdapter({"data"})
    public static void setData(RecyclerView recyclerView, List<Flashcard> flashcardList) {
        FlashcardRecyclerAdapter flashcardRecyclerAdapter = (FlashcardRecyclerAdapter) recyclerView.getAdapter();
        // Does nothing while the RecyclerView has no adapter attached.
        if (flashcardRecyclerAdapter != null) {
            // Truncates before handing the list over: with topFlashcardsCount 5 and 12 cards, only
            // cards 0 to 4 are shown. With the default limit, no list is ever cut.
            if (flashcardList.size() > flashcardRecyclerAdapter.topFlashcardsCount) {
                flashcardRecyclerAdapter.setData(flashcardList.subList(0, flashcardRecyclerAdapter.topFlashcardsCount));
            } else {
                flashcardRecyclerAdapter.setData(flashcardList);
            }
        }
    }
}
