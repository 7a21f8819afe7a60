/*
 * Binds one deck row layout to a DeckWithFlashCards view model, a FlashcardSeeAllListener and an
 * isCustomSelected flag. Setters and observable-field changes set bits in one dirty mask and ask
 * for a rebind. executeBindings later clears that mask and updates only the views whose inputs
 * changed. The deck initial, the deck name and the update button all call the listener's
 * updateDeck, and the see-all text calls seeAll. The constructor calls invalidateAll, so the first
 * binding pass fills every view and attaches the fixed click listeners.
 */
package com.garritec.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.listeners.FlashcardSeeAllListener;
import com.garritec.viewmodel.DeckWithFlashCards;

/**
 * Also acts as the single click sink for its four OnClickListener wrappers, which report back
 * through _internalCallbackOnClick with their numeric source id.
 */
public class DeckFlashcardListItemBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView deckNameInitial;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView deckNameTV;
    @NonNull
    public final android.support.v7.widget.RecyclerView flashcardRecyclerView;
    @NonNull
    private final android.widget.GridLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView seeAllTextView;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView updateDeckButton;
    // variables
    @Nullable
    private DeckWithFlashCards mDeckfc;
    @Nullable
    private FlashcardSeeAllListener mFlashcardSeeAllListener;
    /**
     * Primitive flag, so it reads false until a value is set.
     */
    @Nullable
    private boolean mIsCustomSelected;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Bit map of pending work: 0x1 deck name field, 0x2 deck field, 0x4 deck colour field, 0x8
     * flashcard list, 0x10 deckfc, 0x20 listener, 0x40 isCustomSelected, 0x80 full rebind. It
     * starts as all ones, and invalidateAll then narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public DeckFlashcardListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching the localFieldId cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Gathers the 7 views of the layout into an array indexed by their binding slot; the casts
        // below depend on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.deckNameInitial = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        // Tags are cleared after mapping, so a view no longer carries its binding marker once
        // bound.
        this.deckNameInitial.setTag(null);
        this.deckNameTV = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.deckNameTV.setTag(null);
        this.flashcardRecyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.flashcardRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.GridLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.seeAllTextView = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.seeAllTextView.setTag(null);
        this.updateDeckButton = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.updateDeckButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 2);
        // Must come after the callbacks exist, because the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, because 0x80 alone is included in every executeBindings mask
                // and so forces all views to refresh.
                mDirtyFlags = 0x80L;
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
        // Ids 9, 19 and 27 are the same ids each setter passes to notifyPropertyChanged; an
        // unknown id returns false so the caller can tell the variable does not belong to this
        // layout.
        if (9 == variableId) {
            setDeckfc((DeckWithFlashCards) variable);
        }
        else if (19 == variableId) {
            setFlashcardSeeAllListener((FlashcardSeeAllListener) variable);
        }
        else if (27 == variableId) {
            setIsCustomSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckfc(@Nullable DeckWithFlashCards Deckfc) {
        this.mDeckfc = Deckfc;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        // The view is not touched here; setting several variables in a row only adds bits, and one
        // later pass applies them all.
        super.requestRebind();
    }
    @Nullable
    public DeckWithFlashCards getDeckfc() {
        return mDeckfc;
    }

    public void setFlashcardSeeAllListener(@Nullable FlashcardSeeAllListener FlashcardSeeAllListener) {
        this.mFlashcardSeeAllListener = FlashcardSeeAllListener;
        synchronized(this) {
            // 0x20 appears in no executeBindings mask, because the listener is read only when a
            // click arrives.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public FlashcardSeeAllListener getFlashcardSeeAllListener() {
        return mFlashcardSeeAllListener;
    }

    public void setIsCustomSelected(boolean IsCustomSelected) {
        this.mIsCustomSelected = IsCustomSelected;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public boolean getIsCustomSelected() {
        return mIsCustomSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 deck name, 1 deck, 2 deck
        // colour, 3 flashcard list. Returning true marks the binding as needing a pass.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckfcDeckDeckName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDeckfcDeck((android.databinding.ObservableField<com.garritec.viewmodel.Deck>) object, fieldId);
            case 2 :
                return onChangeDeckfcDeckDeckColor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDeckfcFlashcardList((android.databinding.ObservableList<com.garritec.viewmodel.Flashcard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckfcDeckDeckName(android.databinding.ObservableField<java.lang.String> DeckfcDeckDeckName, int fieldId) {
        // Only fieldId 0, the whole-value change, is acted on; any other id returns false and
        // leaves the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckfcDeck(android.databinding.ObservableField<com.garritec.viewmodel.Deck> DeckfcDeck, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckfcDeckDeckColor(android.databinding.ObservableField<java.lang.String> DeckfcDeckDeckColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckfcFlashcardList(android.databinding.ObservableList<com.garritec.viewmodel.Flashcard> DeckfcFlashcardList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a change that arrives during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deckfcViewstubShowFlashcards = 0;
        boolean deckfcFlashcardListEmptyFlashcardList = false;
        int deckfcDeckDeckColorInt = 0;
        java.lang.String deckfcDeckDeckColorGet = null;
        java.lang.String deckfcDeckDeckNameGet = null;
        java.lang.String deckfcDeckDeckNameSubstring = null;
        com.garritec.viewmodel.DeckWithFlashCards deckfc = mDeckfc;
        com.garritec.listeners.FlashcardSeeAllListener flashcardSeeAllListener = mFlashcardSeeAllListener;
        boolean isCustomSelected = mIsCustomSelected;
        java.lang.String deckfcDeckDeckNameSubstringToUpperCase = null;
        android.databinding.ObservableList<com.garritec.viewmodel.Flashcard> deckfcFlashcardList = null;
        int deckfcViewstubNoFlashcards = 0;
        com.garritec.viewmodel.Deck deckfcDeck = null;
        android.databinding.ObservableField<com.garritec.viewmodel.Deck> deckfcDeckField = null;
        android.databinding.ObservableField<java.lang.String> deckfcDeckDeckName = null;
        android.databinding.ObservableField<java.lang.String> deckfcDeckDeckColor = null;
        int updateDeckButtonVisibility = 0;

        // 0x9f is every bit that feeds the deck or list values, that is all bits except the
        // listener (0x20) and isCustomSelected (0x40).
        if ((dirtyFlags & 0x9fL) != 0) {


            if ((dirtyFlags & 0x97L) != 0) {
                    if (deckfc != null) {
                        // read deckfc.deck
                        deckfcDeckField = deckfc.getDeck();
                    }
                    // Re-points slot 1 at the current deck field, so a new deck stored in it sets
                    // 0x2. With a null deckfc the field stays null and the slot listens to
                    // nothing.
                    updateRegistration(1, deckfcDeckField);


                    if (deckfcDeckField != null) {
                        // read deckfc.deck.get()
                        deckfcDeck = deckfcDeckField.get();
                    }


                    // Example: a deck name change sets only 0x1. This passes 0x9f, 0x97 and 0x93,
                    // but fails 0x96 and 0x98, so only the text is recomputed and the tint and
                    // list are left as they are.
                    if ((dirtyFlags & 0x93L) != 0) {

                            if (deckfcDeck != null) {
                                // read deckfc.deck.get().deckName
                                deckfcDeckDeckName = deckfcDeck.getDeckName();
                            }
                            // Registration is redone on each pass so a replaced deck object stops
                            // driving this row and its own name field takes over.
                            updateRegistration(0, deckfcDeckDeckName);


                            if (deckfcDeckDeckName != null) {
                                // read deckfc.deck.get().deckName.get()
                                deckfcDeckDeckNameGet = deckfcDeckDeckName.get();
                            }


                            // Builds the initial from the first character, so a name of "gamma"
                            // yields "g" and then "G" below.
                            if (deckfcDeckDeckNameGet != null) {
                                // read deckfc.deck.get().deckName.get().substring(0, 1)
                                deckfcDeckDeckNameSubstring = deckfcDeckDeckNameGet.substring(0, 1);
                            }


                            if (deckfcDeckDeckNameSubstring != null) {
                                // read deckfc.deck.get().deckName.get().substring(0, 1).toUpperCase()
                                deckfcDeckDeckNameSubstringToUpperCase = deckfcDeckDeckNameSubstring.toUpperCase();
                            }
                    }
                    if ((dirtyFlags & 0x96L) != 0) {

                            if (deckfcDeck != null) {
                                // read deckfc.deck.get().deckColor
                                deckfcDeckDeckColor = deckfcDeck.getDeckColor();
                            }
                            // Listening on slot 2 makes a colour change set 0x4, which reaches the
                            // tint through mask 0x96.
                            updateRegistration(2, deckfcDeckDeckColor);


                            if (deckfcDeckDeckColor != null) {
                                // read deckfc.deck.get().deckColor.get()
                                deckfcDeckDeckColorGet = deckfcDeckDeckColor.get();
                            }


                            // read Color.parseColor(deckfc.deck.get().deckColor.get())
                            deckfcDeckDeckColorInt = android.graphics.Color.parseColor(deckfcDeckDeckColorGet);
                    }
            }
            // 0x98 covers the list itself (0x8), a new deckfc (0x10) and a full rebind (0x80).
            if ((dirtyFlags & 0x98L) != 0) {


                    if (deckfc != null) {
                        // read deckfc.flashcardList
                        deckfcFlashcardList = deckfc.getFlashcardList();
                    }
                    // Slot 3 listens to the list, so adding or removing cards sets 0x8 and re-runs
                    // the empty test.
                    updateRegistration(3, deckfcFlashcardList);


                    // A null list leaves the empty flag false, so the RecyclerView and see-all
                    // text stay visible and the empty-state text is hidden.
                    if (deckfcFlashcardList != null) {
                        // read deckfc.flashcardList.empty
                        deckfcFlashcardListEmptyFlashcardList = deckfcFlashcardList.isEmpty();
                    }
                if((dirtyFlags & 0x98L) != 0) {
                    if(deckfcFlashcardListEmptyFlashcardList) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read deckfc.flashcardList.empty ? View.GONE : View.VISIBLE
                    deckfcViewstubShowFlashcards = ((deckfcFlashcardListEmptyFlashcardList) ? (View.GONE) : (View.VISIBLE));
                    // read deckfc.flashcardList.empty ? View.VISIBLE : View.GONE
                    deckfcViewstubNoFlashcards = ((deckfcFlashcardListEmptyFlashcardList) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {


                if((dirtyFlags & 0xc0L) != 0) {
                    if(isCustomSelected) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read isCustomSelected ? View.VISIBLE : View.GONE
                updateDeckButtonVisibility = ((isCustomSelected) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x96L) != 0) {

            // setBackgroundTintList exists only from API 21, so on older devices the initial keeps
            // its layout background.
            if (getBuildSdkInt() >= 21) {  this.deckNameInitial.setBackgroundTintList(android.databinding.adapters.Converters.convertColorToColorStateList(deckfcDeckDeckColorInt));
            }
        }
        if ((dirtyFlags & 0x93L) != 0) {

            // The first-letter and full-name texts share mask 0x93, so they always refresh
            // together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deckNameInitial, deckfcDeckDeckNameSubstringToUpperCase);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deckNameTV, deckfcDeckDeckNameGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Beyond attaching the callback, the third argument sets the clickable state, so the
            // initial and name respond to taps only while isCustomSelected is true.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.deckNameInitial, mCallback2, isCustomSelected);
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.deckNameTV, mCallback3, isCustomSelected);
            this.updateDeckButton.setVisibility(updateDeckButtonVisibility);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            this.flashcardRecyclerView.setVisibility(deckfcViewstubShowFlashcards);
            // Hands the observable list, possibly null, to the RecyclerView adapter's binding
            // method every time the list or deckfc changes.
            com.garritec.recycleradapters.FlashcardRecyclerAdapter.setData(this.flashcardRecyclerView, deckfcFlashcardList);
            this.mboundView6.setVisibility(deckfcViewstubNoFlashcards);
            this.seeAllTextView.setVisibility(deckfcViewstubShowFlashcards);
        }
        // Only invalidateAll sets 0x80, so these fixed settings run on the first pass and on any
        // later full rebind, never on a plain data change.
        if ((dirtyFlags & 0x80L) != 0) {

            // Passes 0 as the layout-manager argument to the project's own binding method.
            com.garritec.databindings.CustomDataBindings.setLayoutManager(this.flashcardRecyclerView, 0);
            this.seeAllTextView.setOnClickListener(mCallback5);
            // Unlike the initial and name, these two listeners are set without changing the
            // clickable state, so they work whether or not the deck is a custom selection.
            this.updateDeckButton.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // flashcardSeeAllListener
        com.garritec.listeners.FlashcardSeeAllListener flashcardSeeAllListener = mFlashcardSeeAllListener;
        // flashcardSeeAllListener != null
        boolean flashcardSeeAllListenerJavaLangObjectNull = false;



        // Source ids 1, 2 and 3 come from the initial, the name and the update button, and all
        // call updateDeck; id 4 comes from the see-all text and calls seeAll. A click with no
        // listener set does nothing.
        switch(sourceId) {
            case 1: {
                // flashcardSeeAllListener != null
                flashcardSeeAllListenerJavaLangObjectNull = (flashcardSeeAllListener) != (null);
                // flashcardSeeAllListener != null
                if (flashcardSeeAllListenerJavaLangObjectNull) {

                    flashcardSeeAllListener.updateDeck();
                }
                break;
            }
            case 2: {
                // flashcardSeeAllListener != null
                flashcardSeeAllListenerJavaLangObjectNull = (flashcardSeeAllListener) != (null);
                // flashcardSeeAllListener != null
                if (flashcardSeeAllListenerJavaLangObjectNull) {

                    flashcardSeeAllListener.updateDeck();
                }
                break;
            }
            case 3: {
                // flashcardSeeAllListener != null
                flashcardSeeAllListenerJavaLangObjectNull = (flashcardSeeAllListener) != (null);
                // flashcardSeeAllListener != null
                if (flashcardSeeAllListenerJavaLangObjectNull) {


                    flashcardSeeAllListener.updateDeck();
                }
                break;
            }
            case 4: {
                // flashcardSeeAllListener != null
                flashcardSeeAllListenerJavaLangObjectNull = (flashcardSeeAllListener) != (null);
                // flashcardSeeAllListener != null
                if (flashcardSeeAllListenerJavaLangObjectNull) {


                    flashcardSeeAllListener.seeAll();
                }
                break;
            }
        }
    }
        @NonNull
    public static DeckFlashcardListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static DeckFlashcardListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and returns the
        // binding for it.
        return android.databinding.DataBindingUtil.<DeckFlashcardListItemBinding>inflate(inflater, com.garritec.R.layout.deck_flashcard_list_item, root, attachToRoot, bindingComponent);
    }
        @NonNull
    public static DeckFlashcardListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static DeckFlashcardListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so the root view gets no layout params from
        // a container.
        return bind(inflater.inflate(com.garritec.R.layout.deck_flashcard_list_item, null, false), bindingComponent);
    }
        @NonNull
    public static DeckFlashcardListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
        @NonNull
    public static DeckFlashcardListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root must carry this exact tag; any other view, including one whose tag was
        // already cleared by an earlier bind, throws.
        if (!"layout/deck_flashcard_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call makes a new binding, which runs the constructor and so queues a full first
        // pass.
        return new DeckFlashcardListItemBinding(bindingComponent, view);
    }
}
