/*
 * Connects the add/edit flashcard layout's views to four variables: a Flashcard, an
 * AddEditFlashcardListener, a GetDecksViewModel and an ObservableInt holding the selected deck
 * position. Setters and observable-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and recomputes only the
 * view properties whose masks overlap them, using the flag table at the end of the class. Six
 * observable values (deck name, loading, deck colour, deck list, flipped, selected position) are
 * watched through slots 0–5 passed to updateRegistration. The three buttons share one callback
 * that dispatches on a source id to the listener's swap, flip and update/save methods.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class AddEditFlashcardFragmentBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout includes no other layouts, so mapBindings has no included
     * bindings to create.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two views that carry only an id, not a binding tag, to their slots (9 and 10) in
     * the array that mapBindings returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_edit_flashcard_view, 9);
        sViewsWithIds.put(R.id.webViewContainer, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout addEditFlashcardView;
    /**
     * Each public view is taken from a fixed slot of the mapBindings array in the constructor; the
     * slot numbers must agree with the layout's tags and with sViewsWithIds.
     */
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView deckNameInitial;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner deckNameSpinner;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView flashCardSide;
    @NonNull
    public final com.garritec.customcontrol.webview.CustomWebview16Above flashCardWebViewText16Above;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView flipFlashCard;
    /**
     * Slot 0 is the layout root; it is kept private because no expression sets anything on it.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;
    /**
     * Shown only while viewmodel.loading is true (VISIBLE, otherwise GONE).
     */
    @NonNull
    private final android.widget.ProgressBar loadingProgressBar;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView swapFlashCardContent;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView updateFlashCard;
    @NonNull
    public final android.widget.LinearLayout webViewContainer;
    // variables
    @Nullable
    private com.garritec.viewmodel.Flashcard mFlashCard;
    /**
     * Read at click time by _internalCallbackOnClick, so a new listener works without the views
     * being rebound.
     */
    @Nullable
    private com.garritec.listeners.AddEditFlashcardListener mClickListener;
    /**
     * Its loading and list members are watched in slots 1 and 3, and these registrations are
     * refreshed on every pass that touches them.
     */
    @Nullable
    private com.garritec.viewmodel.GetDecksViewModel mViewmodel;
    /**
     * Index into viewmodel.list that picks the deck whose name initial and colour are shown;
     * watched in slot 5.
     */
    @Nullable
    private android.databinding.ObservableInt mSelectedPosition;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // OnClickListeners
    @Nullable
    private final android.view.View.OnClickListener updateOrSaveClickListener;
    /**
     * Each click listener holds this binding and a source id, and routes its click to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener flipClickListener;
    @Nullable
    private final android.view.View.OnClickListener swapClickListener;

    public AddEditFlashcardFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of observable slots, which matches onFieldChange cases 0–5.
        super(bindingComponent, root, 6);
        // Walks the root's view tree and collects 11 views into slots 0–10; slots 9 and 10 are
        // found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.addEditFlashcardView = (android.widget.LinearLayout) bindings[9];
        this.deckNameInitial = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        // Binding tags are cleared once the view has been collected so they don't remain on the
        // view.
        this.deckNameInitial.setTag(null);
        this.deckNameSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[2];
        this.deckNameSpinner.setTag(null);
        this.flashCardSide = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.flashCardSide.setTag(null);
        this.flashCardWebViewText16Above = (com.garritec.customcontrol.webview.CustomWebview16Above) bindings[4];
        this.flashCardWebViewText16Above.setTag(null);
        this.flipFlashCard = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        // Unlike the other bound views, this one keeps a fixed string tag after collection instead
        // of having it cleared.
        this.flipFlashCard.setTag("FLIP_FLASHCARD");
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.loadingProgressBar = (android.widget.ProgressBar) bindings[8];
        this.loadingProgressBar.setTag(null);
        this.swapFlashCardContent = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.swapFlashCardContent.setTag(null);
        this.updateFlashCard = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        this.updateFlashCard.setTag(null);
        this.webViewContainer = (android.widget.LinearLayout) bindings[10];
        setRootTag(root);
        // listeners
        this.updateOrSaveClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.flipClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.swapClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must run last so that the first executeBindings sees every view and listener field
        // already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the initial all-ones value with only the
                // full-invalidation bit 0x200; every mask tested in executeBindings includes
                // 0x200, so the next pass recomputes everything.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit means a change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids are the same ones the setters pass to notifyPropertyChanged; returning false tells
     * the caller that this layout has no variable with that id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setFlashCard((com.garritec.viewmodel.Flashcard) variable);
        }
        else if (2 == variableId) {
            setClickListener((com.garritec.listeners.AddEditFlashcardListener) variable);
        }
        else if (66 == variableId) {
            setViewmodel((com.garritec.viewmodel.GetDecksViewModel) variable);
        }
        else if (56 == variableId) {
            setSelectedPosition((android.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFlashCard(@Nullable com.garritec.viewmodel.Flashcard FlashCard) {
        this.mFlashCard = FlashCard;
        synchronized(this) {
            // Bit 0x40 is part of mask 0x250 only, so a new flashcard recomputes just the side
            // label and the web view's flipped state.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.Flashcard getFlashCard() {
        return mFlashCard;
    }

    public void setClickListener(@Nullable com.garritec.listeners.AddEditFlashcardListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x80 appears in no mask of executeBindings, because the click callback reads
            // mClickListener directly when a click happens.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.listeners.AddEditFlashcardListener getClickListener() {
        return mClickListener;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.GetDecksViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Bit 0x100 is part of masks 0x302, 0x32d, 0x329, 0x32c and 0x308, so a new viewmodel
            // refreshes the loading state, the spinner entries and the deck initial and colour.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.GetDecksViewModel getViewmodel() {
        return mViewmodel;
    }

    public void setSelectedPosition(@Nullable android.databinding.ObservableInt selectedPosition) {
        // Registers before the field is stored, so slot 5 stops watching the old ObservableInt and
        // starts watching the new one (or none if null).
        updateRegistration(5, selectedPosition);
        this.mSelectedPosition = selectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableInt getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelListGetSelectedPositionGetDeckName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelListGetSelectedPositionGetDeckColor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelList((android.databinding.ObservableArrayList<com.garritec.viewmodel.Deck>) object, fieldId);
            case 4 :
                return onChangeFlashCardFlipped((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeSelectedPosition((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelListGetSelectedPositionGetDeckName(android.databinding.ObservableField<java.lang.String> ViewmodelListGetSelectedPositionGetDeckName, int fieldId) {
        // Only fieldId 0, the id an observable reports when its whole value changes, sets the bit;
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLoading(android.databinding.ObservableBoolean ViewmodelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelListGetSelectedPositionGetDeckColor(android.databinding.ObservableField<java.lang.String> ViewmodelListGetSelectedPositionGetDeckColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is set when the deck list changes, so both the spinner entries and the selected
     * deck's name and colour are read again.
     */
    private boolean onChangeViewmodelList(android.databinding.ObservableArrayList<com.garritec.viewmodel.Deck> ViewmodelList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlashCardFlipped(android.databinding.ObservableBoolean FlashCardFlipped, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same bit as setSelectedPosition, so a new object and a new value inside it take the
     * same rebind path.
     */
    private boolean onChangeSelectedPosition(android.databinding.ObservableInt SelectedPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.Flashcard flashCard = mFlashCard;
        com.garritec.listeners.AddEditFlashcardListener clickListener = mClickListener;
        android.databinding.ObservableArrayList<com.garritec.viewmodel.Deck> viewmodelList = null;
        android.databinding.ObservableBoolean flashCardFlipped = null;
        android.databinding.ObservableField<java.lang.String> viewmodelListGetSelectedPositionGetDeckName = null;
        java.lang.String viewmodelListGetSelectedPositionGetDeckNameInt0S1ToUpperCase = null;
        com.garritec.viewmodel.GetDecksViewModel viewmodel = mViewmodel;
        android.databinding.ObservableField<java.lang.String> viewmodelListGetSelectedPositionGetDeckColor = null;
        com.garritec.viewmodel.Deck viewmodelListGetSelectedPosition = null;
        java.lang.String flashCardFlippedJavaLangStringFront = null;
        java.lang.String viewmodelListGetSelectedPositionGetDeckNameGet = null;
        java.lang.String viewmodelListGetSelectedPositionGetDeckNameInt0S1 = null;
        android.databinding.ObservableBoolean viewmodelLoading = null;
        java.lang.String viewmodelListGetSelectedPositionGetDeckColorGet = null;
        int viewmodelListGetSelectedPositionGetDeckColorParseColor = 0;
        boolean viewmodelLoadingGet = false;
        boolean viewmodelLoadingViewmodelLoadingGetFalseViewmodelLoadingGetTrue = false;
        int viewmodelLoadingViewmodelLoadingGetViewVISIBLEViewGONE = 0;
        int selectedPositionGet = 0;
        boolean flashCardFlippedGet = false;
        android.databinding.ObservableInt selectedPosition = mSelectedPosition;

        // Mask 0x250 covers full invalidation, a new flashCard and a change of flashCard.flipped.
        if ((dirtyFlags & 0x250L) != 0) {

                if (flashCard != null) {
                    // read flashCard.flipped
                    flashCardFlipped = flashCard.getFlipped();
                }
                // Called even when flashCardFlipped is null, which drops slot 4's watch on the
                // previous flashcard's flipped value.
                updateRegistration(4, flashCardFlipped);


                if (flashCardFlipped != null) {
                    // read flashCard.flipped.get()
                    flashCardFlippedGet = flashCardFlipped.get();
                }


                // Bits 0x400 and 0x800 record which branch of the Back/Front choice was taken, and
                // only this local copy receives them.
                if((dirtyFlags & 0x250L) != 0) {
                    if(flashCardFlippedGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read (flashCard.flipped.get()) ? (Back) : (Front)
                flashCardFlippedJavaLangStringFront = ((flashCardFlippedGet) ? (flashCardSide.getResources().getString(R.string.Back)) : (flashCardSide.getResources().getString(R.string.Front)));
        }
        // Mask 0x32f joins the loading path (0x302) and the list path (0x32d), since both read
        // from viewmodel.
        if ((dirtyFlags & 0x32fL) != 0) {

            if ((dirtyFlags & 0x302L) != 0) {

                    // With no viewmodel, loading stays false, so the buttons end up enabled and
                    // the progress bar GONE.
                    if (viewmodel != null) {
                        // read viewmodel.loading
                        viewmodelLoading = viewmodel.loading;
                    }
                    updateRegistration(1, viewmodelLoading);


                    if (viewmodelLoading != null) {
                        // read viewmodel.loading.get()
                        viewmodelLoadingGet = viewmodelLoading.get();
                    }


                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewmodelLoadingGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read (viewmodel.loading.get()) ? (false) : (true)
                    viewmodelLoadingViewmodelLoadingGetFalseViewmodelLoadingGetTrue = ((viewmodelLoadingGet) ? (false) : (true));
                    // read (viewmodel.loading.get()) ? (View.VISIBLE) : (View.GONE)
                    viewmodelLoadingViewmodelLoadingGetViewVISIBLEViewGONE = ((viewmodelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32dL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.list
                        viewmodelList = viewmodel.list;
                    }
                    // The list is read and registered here because the selected deck below depends
                    // on it.
                    updateRegistration(3, viewmodelList);
            }
        }
        // Mask 0x32d covers every input of the selected deck: the viewmodel, its list, the
        // selected position and that deck's name and colour.
        if ((dirtyFlags & 0x32dL) != 0) {

                if (selectedPosition != null) {
                    // read selectedPosition.get()
                    selectedPositionGet = selectedPosition.get();
                }

                // The bounds check treats an out-of-range position as no selection. For example,
                // with 3 decks, position -1 or 3 leaves the deck null, so the initial text becomes
                // null and the colour stays 0.
                if (viewmodelList != null && selectedPositionGet >= 0 && selectedPositionGet < viewmodelList.size()) {
                    // read viewmodel.list.get(selectedPosition.get())
                    viewmodelListGetSelectedPosition = viewmodelList.get(selectedPositionGet);
                }

            // Mask 0x329 covers the deck-name chain; a change in colour alone (0x4) does not
            // recompute the initial.
            if ((dirtyFlags & 0x329L) != 0) {

                    if (viewmodelListGetSelectedPosition != null) {
                        // read viewmodel.list.get(selectedPosition.get()).deckName
                        viewmodelListGetSelectedPositionGetDeckName = viewmodelListGetSelectedPosition.getDeckName();
                    }
                    // Registering null when there is no deck removes slot 0's watch on the
                    // previously selected deck's name.
                    updateRegistration(0, viewmodelListGetSelectedPositionGetDeckName);


                    if (viewmodelListGetSelectedPositionGetDeckName != null) {
                        // read viewmodel.list.get(selectedPosition.get()).deckName.get()
                        viewmodelListGetSelectedPositionGetDeckNameGet = viewmodelListGetSelectedPositionGetDeckName.get();
                    }


                    // Keeps only the first character, upper-cased on the next step: a deck named
                    // "spanish" shows "S".
                    if((viewmodelListGetSelectedPositionGetDeckNameGet) != (null)) {
                            // read (viewmodel.list.get(selectedPosition.get()).deckName.get()).substring(0, 1)
                        viewmodelListGetSelectedPositionGetDeckNameInt0S1 =
                                viewmodelListGetSelectedPositionGetDeckNameGet.substring(0, 1);
                    }


                    if((viewmodelListGetSelectedPositionGetDeckNameInt0S1) != (null)) {
                            // read ((viewmodel.list.get(selectedPosition.get()).deckName.get()).substring(0, 1)).toUpperCase()
                        viewmodelListGetSelectedPositionGetDeckNameInt0S1ToUpperCase =
                                viewmodelListGetSelectedPositionGetDeckNameInt0S1.toUpperCase();
                    }

            }
            // Mask 0x32c covers the deck-colour chain; a change in name alone (0x1) does not
            // recompute the tint.
            if ((dirtyFlags & 0x32cL) != 0) {

                    if (viewmodelListGetSelectedPosition != null) {
                        // read viewmodel.list.get(selectedPosition.get()).deckColor
                        viewmodelListGetSelectedPositionGetDeckColor = viewmodelListGetSelectedPosition.getDeckColor();
                    }
                    updateRegistration(2, viewmodelListGetSelectedPositionGetDeckColor);


                    if (viewmodelListGetSelectedPositionGetDeckColor != null) {
                        // read viewmodel.list.get(selectedPosition.get()).deckColor.get()
                        viewmodelListGetSelectedPositionGetDeckColorGet = viewmodelListGetSelectedPositionGetDeckColor.get();
                    }
                    // Color.parseColor turns a string such as "#FF0000" into 0xFFFF0000. When
                    // there is no colour string, the value stays 0.
                    if (viewmodelListGetSelectedPositionGetDeckColorGet != null) {
                        viewmodelListGetSelectedPositionGetDeckColorParseColor = android.graphics.Color.parseColor(viewmodelListGetSelectedPositionGetDeckColorGet);
                    }
            }
        }
        if ((dirtyFlags & 0x32cL) != 0) {

            // setBackgroundTintList is available only from API 21, so on older devices the deck
            // initial gets no tint.
            if(getBuildSdkInt() >= 21) {

                    // Converters wraps the single colour in a ColorStateList that applies it in
                    // every state.
                    deckNameInitial.setBackgroundTintList(android.databinding.adapters.Converters.convertColorToColorStateList(viewmodelListGetSelectedPositionGetDeckColorParseColor));
            }
        }
        if ((dirtyFlags & 0x329L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deckNameInitial, viewmodelListGetSelectedPositionGetDeckNameInt0S1ToUpperCase);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The spinner's entries are handed to DeckListAdapter.setEntries on every deck-list,
            // viewmodel or full rebind; viewmodelList may be null.
            com.garritec.adapters.DeckListAdapter.setEntries(this.deckNameSpinner, viewmodelList);
        }
        if ((dirtyFlags & 0x250L) != 0) {

            // Shows the Back string while the card is flipped and the Front string otherwise; null
            // flashCard counts as not flipped.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.flashCardSide, flashCardFlippedJavaLangStringFront);
            com.garritec.ui.fragment.AddOrEditFlashCardFragment.setFlipped(this.flashCardWebViewText16Above, flashCardFlippedGet);
        }
        // Bit 0x200 is set only by invalidateAll, so the click listeners are attached once on the
        // first full pass and never replaced.
        if ((dirtyFlags & 0x200L) != 0) {

            this.flipFlashCard.setOnClickListener(flipClickListener);
            this.swapFlashCardContent.setOnClickListener(swapClickListener);
            this.updateFlashCard.setOnClickListener(updateOrSaveClickListener);
        }
        // Enabled state is the inverse of loading: while loading is true the flip, swap and update
        // buttons are disabled and the progress bar is visible.
        if ((dirtyFlags & 0x302L) != 0) {

            this.flipFlashCard.setEnabled(viewmodelLoadingViewmodelLoadingGetFalseViewmodelLoadingGetTrue);
            this.loadingProgressBar.setVisibility(viewmodelLoadingViewmodelLoadingGetViewVISIBLEViewGONE);
            this.swapFlashCardContent.setEnabled(viewmodelLoadingViewmodelLoadingGetFalseViewmodelLoadingGetTrue);
            this.updateFlashCard.setEnabled(viewmodelLoadingViewmodelLoadingGetFalseViewmodelLoadingGetTrue);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fields are read at click time; a null listener makes the click do nothing, and a
        // null flashCard is passed on as is.
        switch(sourceId) {
            case 1: {
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener
                com.garritec.listeners.AddEditFlashcardListener clickListener = mClickListener;
                // flashCard
                com.garritec.viewmodel.Flashcard flashCard = mFlashCard;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onClickSwapFlashCard(flashCard);
                }
                break;
            }
            case 2: {
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener
                com.garritec.listeners.AddEditFlashcardListener clickListener = mClickListener;
                // flashCard
                com.garritec.viewmodel.Flashcard flashCard = mFlashCard;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onClickFlipFlashCard(flashCard);
                }
                break;
            }
            case 3: {
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // clickListener
                com.garritec.listeners.AddEditFlashcardListener clickListener = mClickListener;
                // flashCard
                com.garritec.viewmodel.Flashcard flashCard = mFlashCard;



                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {



                    clickListener.onClickUpdateOrSaveFlashCard(flashCard);
                }
                break;
            }
        }
    }
    @NonNull
    public static AddEditFlashcardFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddEditFlashcardFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then bind checks the root's layout tag before
        // wrapping it.
        return bind(inflater.inflate(R.layout.add_edit_flashcard_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static AddEditFlashcardFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddEditFlashcardFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and picks this binding class from the
        // layout id.
        return android.databinding.DataBindingUtil.<AddEditFlashcardFragmentBinding>inflate(inflater, R.layout.add_edit_flashcard_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddEditFlashcardFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddEditFlashcardFragmentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; a view from any other layout is rejected with a
        // RuntimeException that shows the tag it found.
        if (!"layout/add_edit_flashcard_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddEditFlashcardFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.list.get(selectedPosition.get()).deckName
        flag 1 (0x2L): viewmodel.loading
        flag 2 (0x4L): viewmodel.list.get(selectedPosition.get()).deckColor
        flag 3 (0x8L): viewmodel.list
        flag 4 (0x10L): flashCard.flipped
        flag 5 (0x20L): selectedPosition
        flag 6 (0x40L): flashCard
        flag 7 (0x80L): clickListener
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): null
        flag 10 (0x400L): (flashCard.flipped.get()) ? (Back) : (Front)
        flag 11 (0x800L): (flashCard.flipped.get()) ? (Back) : (Front)
        flag 12 (0x1000L): (viewmodel.loading.get()) ? (false) : (true)
        flag 13 (0x2000L): (viewmodel.loading.get()) ? (false) : (true)
    flag mapping end*/
}
