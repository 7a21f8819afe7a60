/*
 * Binds a layout that lists a deck's flashcards in a recycler view, shows a text view when the
 * list is empty, and shows a progress bar while loading. The deck's two observables, loading and
 * flashcardList, are registered in slots 0 and 1, and their changes set bits 0x1 and 0x2 through
 * onFieldChange. A new deck sets 0x4 and invalidateAll sets 0x8. executeBindings splits its work
 * by mask, 0xd for loading and 0xe for the list, so a change to one observable does not re-read
 * the other.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;

public class FlashcardViewPagerRecyclerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView flashcardRecyclerView;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // variables
    @Nullable
    private com.garritec.viewmodel.DeckWithFlashCards mDeckFc;

    public FlashcardViewPagerRecyclerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the deck's loading flag and 1 for its flashcard list.
        super(bindingComponent, root, 2);
        // Four bound views are found by binding tags: the root frame at 0, the recycler at 1, the
        // text at 2 and the progress bar at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flashcardRecyclerView = ((android.support.v7.widget.RecyclerView) bindings[1]);
        this.flashcardRecyclerView.setTag(null);
        this.mboundView0 = ((android.widget.FrameLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView2 = ((com.garritec.customcontrol.customviews.CustomTextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((android.widget.ProgressBar) bindings[3]);
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which lies in both 0xd and 0xe, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false.
        if (7 == variableId) {
            setDeckFc((com.garritec.viewmodel.DeckWithFlashCards) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckFc(@Nullable com.garritec.viewmodel.DeckWithFlashCards DeckFc) {
        this.mDeckFc = DeckFc;
        synchronized(this) {
            // 0x4 lies in both masks, so a new deck re-reads and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.DeckWithFlashCards getDeckFc() {
        return mDeckFc;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the loading flag and slot 1 the list; they set different bits, so their
        // updates stay separate.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckFcLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeckFcFlashcardList((android.databinding.ObservableList<com.garritec.viewmodel.Flashcard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckFcLoading(android.databinding.ObservableBoolean DeckFcLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckFcFlashcardList(android.databinding.ObservableList<com.garritec.viewmodel.Flashcard> DeckFcFlashcardList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes made during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deckFcFlashcardListIsEmptyViewGONEViewVISIBLE = 0;
        android.databinding.ObservableList<com.garritec.viewmodel.Flashcard> deckFcFlashcardList = null;
        int deckFcFlashcardListIsEmptyViewVISIBLEViewGONE = 0;
        boolean deckFcFlashcardListIsEmpty = false;
        boolean deckFcLoading2 = false;
        int deckFcLoadingViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean deckFcLoading = null;
        com.garritec.viewmodel.DeckWithFlashCards deckFc = mDeckFc;


        // 0xf is the union of all four bits; each inner block then applies its own narrower mask.
        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xd is loading (0x1), deck (0x4) and invalidateAll (0x8). Example: when
                // loading turns true the flags become 0x1, and 0x1 & 0xd is 0x1, so the progress
                // bar is shown. Because 0x1 & 0xe is 0, the list is not read or passed on.
                if ((dirtyFlags & 0xdL) != 0) {


                        if (deckFc != null) {
                            // read DeckFc.loading
                            deckFcLoading = deckFc.loading;
                        }
                        // Registers the current loading observable in slot 0; with no deck it is
                        // null, so deckFcLoading2 stays false and the progress bar is hidden.
                        updateRegistration(0, deckFcLoading);


                        if (deckFcLoading != null) {
                            // read DeckFc.loading.get()
                            deckFcLoading2 = deckFcLoading.get();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(deckFcLoading2) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read DeckFc.loading.get() ? View.VISIBLE : View.GONE
                        deckFcLoadingViewVISIBLEViewGONE = ((deckFcLoading2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                // Mask 0xe is the list (0x2), deck (0x4) and invalidateAll (0x8).
                if ((dirtyFlags & 0xeL) != 0) {


                        if (deckFc != null) {
                            // read DeckFc.flashcardList
                            deckFcFlashcardList = deckFc.getFlashcardList();
                        }
                        // Registers the list in slot 1, so changes reported for it set 0x2 through
                        // onChangeDeckFcFlashcardList.
                        updateRegistration(1, deckFcFlashcardList);


                        // A null list leaves deckFcFlashcardListIsEmpty false and is treated as
                        // non-empty: the recycler stays visible and the empty text hidden.
                        if (deckFcFlashcardList != null) {
                            // read DeckFc.flashcardList.isEmpty()
                            deckFcFlashcardListIsEmpty = deckFcFlashcardList.isEmpty();
                        }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(deckFcFlashcardListIsEmpty) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read DeckFc.flashcardList.isEmpty() ? View.GONE : View.VISIBLE
                        deckFcFlashcardListIsEmptyViewGONEViewVISIBLE = ((deckFcFlashcardListIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                        // read DeckFc.flashcardList.isEmpty() ? View.VISIBLE : View.GONE
                        deckFcFlashcardListIsEmptyViewVISIBLEViewGONE = ((deckFcFlashcardListIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // An empty list hides the recycler and shows the text view, and a non-empty list does the
        // reverse. The list, or null, is also handed to FlashcardRecyclerAdapter.setData on each
        // list-related pass.
        if ((dirtyFlags & 0xeL) != 0) {

            this.flashcardRecyclerView.setVisibility(deckFcFlashcardListIsEmptyViewGONEViewVISIBLE);
            com.garritec.recycleradapters.FlashcardRecyclerAdapter.setData(this.flashcardRecyclerView, deckFcFlashcardList);
            this.mboundView2.setVisibility(deckFcFlashcardListIsEmptyViewVISIBLEViewGONE);
        }
        // The progress bar is visible only while loading.get() returns true, and GONE otherwise,
        // including when the deck or its loading field is null.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView3.setVisibility(deckFcLoadingViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FlashcardViewPagerRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardViewPagerRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil and casts the result to this class.
        return (FlashcardViewPagerRecyclerBinding) DataBindingUtil.inflate(inflater, R.layout.flashcard_view_pager_recycler, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FlashcardViewPagerRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardViewPagerRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.flashcard_view_pager_recycler, null, false), bindingComponent);
    }
    @NonNull
    public static FlashcardViewPagerRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardViewPagerRecyclerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a mismatch throws a RuntimeException naming the
        // tag it found.
        if (!"layout/flashcard_view_pager_recycler_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FlashcardViewPagerRecyclerBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deckFc.loading
        flag 1 (0x2L): deckFc.flashcardList
        flag 2 (0x4L): deckFc
        flag 3 (0x8L): null
    flag mapping end*/
}
