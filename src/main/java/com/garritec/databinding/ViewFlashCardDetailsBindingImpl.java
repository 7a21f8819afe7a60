/*
 * Keeps a flashcard detail view in step with a flashcard view model, a click-listener object and a
 * selection flag. Setters and observable-change handlers only OR bits into mDirtyFlags under a
 * lock and ask for a rebind. executeBindings later snapshots and clears those bits and refreshes
 * just the views whose inputs changed. Each observable read during binding is registered under a
 * slot number from 0 to 6, and onFieldChange maps that slot back to its dirty bit. Button clicks
 * arrive through six numbered callbacks and are forwarded to the current listener in
 * _internalCallbackOnClick.
 */
package com.garritec.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.ui.fragment.AddOrEditFlashCardFragment;
import com.garritec.viewmodel.Deck;

/**
 * Implements OnClickListener.Listener so each numbered callback object created in the constructor
 * calls back into _internalCallbackOnClick with its own source id.
 */
public class ViewFlashCardDetailsBindingImpl extends ViewFlashCardDetailsBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id land at fixed slots 12, 13 and 14 of the bindings array;
        // mapBindings fills an array of 15 slots, which the private constructor indexes from 0 to
        // 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flashCardPosition, 12);
        sViewsWithIds.put(R.id.webViewContainer, 13);
        sViewsWithIds.put(R.id.flashcardViewFooter, 14);
    }

    /**
     * The tags text view is held here at binding slot 5 rather than in the superclass, and only
     * executeBindings writes to it.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    /**
     * Dirty bits: 0x1 deck, 0x2 deck color, 0x4 flipped, 0x8 tags, 0x10 marked, 0x20 deck name,
     * 0x40 isCorrect, 0x80 flashcard variable, 0x100 click listener, 0x200 custom-selected flag,
     * 0x800 full invalidate. Starting at -1 sets every bit until the constructor's invalidateAll
     * assigns 0x800.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback wraps this object with a source id assigned in the constructor, for example
     * mCallback10 carries id 1 and is attached to the mark button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ViewFlashCardDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the layout's views into a 15-slot array before delegating to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ViewFlashCardDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the number of observable slots, matching cases 0 to 6 in
        // onFieldChange and the updateRegistration calls in executeBindings; each cast relies on
        // its slot holding the view type named.
        super(bindingComponent, root, 7
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
                , (android.widget.LinearLayout) bindings[14]
                , (com.garritec.customcontrol.webview.CustomWebview16Above) bindings[4]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[13]
        );
        // Views bound to data have their tags cleared, while the action buttons get fixed string
        // tags that stay on them afterwards.
        this.deckName.setTag(null);
        this.deckNameInitial.setTag(null);
        this.deleteFlashCard.setTag("DELETE_FLASHCARD");
        this.editFlashCard.setTag("EditFlashCard");
        this.flashCardCorrect.setTag("FLASHCARD_CORRECT");
        this.flashCardFrontOrBackViewTV.setTag(null);
        this.flashCardIncorrect.setTag("FLASHCARD_INCORRECT");
        this.flashcardWebview.setTag(null);
        this.flipFlashCard.setTag("FLIP_FLASHCARD");
        this.mark.setTag("MARK");
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.viewPagerLinearLayoutId.setTag(null);
        setRootTag(root);
        // Source ids 1 to 6 must match the cases in _internalCallbackOnClick: 1 mark, 2 correct, 3
        // incorrect, 4 flip, 5 edit, 6 delete.
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback14 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Ends construction with a full invalidate so the first binding pass fills every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x800 appears in every mask executeBindings tests, so one
            // full pass covers all views, and it is the only bit that attaches click listeners.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x100, which no view depends on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids 15, 2, 27 and 50 go to typed setters; any other id returns false so the
        // caller knows this layout has no such variable.
        boolean variableSet = true;
        if (15 == variableId) {
            setFlashCard((com.garritec.viewmodel.Flashcard) variable);
        } else if (2 == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashCardClickListeners) variable);
        } else if (27 == variableId) {
            setIsCustomSelected((Boolean) variable);
        } else if (50 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFlashCard(@Nullable com.garritec.viewmodel.Flashcard FlashCard) {
        // A new flashcard marks 0x80, which every flashcard-derived mask contains, so the whole
        // card is reread and each of its observables is registered afresh.
        this.mFlashCard = FlashCard;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashCardClickListeners ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x100 is in no mask that executeBindings tests, so a new listener refreshes no
            // view; the click callbacks read mClickListener at click time instead.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsCustomSelected(boolean IsCustomSelected) {
        this.mIsCustomSelected = IsCustomSelected;
        synchronized (this) {
            // 0x200 only drives the 0xa00 branch that shows or hides the edit and delete buttons.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        // Stores the value only: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; each case casts to the
        // observable type registered in that slot. Unknown slots return false, meaning no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeFlashCardDeck((android.databinding.ObservableField<com.garritec.viewmodel.Deck>) object, fieldId);
            case 1:
                return onChangeFlashCardDeckDeckColor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeFlashCardFlipped((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeFlashCardTags((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeFlashCardIsMarked((android.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeFlashCardDeckDeckName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeFlashCardIsCorrect((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFlashCardDeck(android.databinding.ObservableField<com.garritec.viewmodel.Deck> FlashCardDeck, int fieldId) {
        // Only fieldId 0, a change of the observable's whole value, marks the deck dirty; other
        // ids return false and leave the flags alone. The six handlers below follow the same
        // pattern with their own bits.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlashCardDeckDeckColor(android.databinding.ObservableField<java.lang.String> FlashCardDeckDeckColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlashCardFlipped(android.databinding.ObservableBoolean FlashCardFlipped, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlashCardTags(android.databinding.ObservableField<java.lang.String> FlashCardTags, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlashCardIsMarked(android.databinding.ObservableBoolean FlashCardIsMarked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlashCardDeckDeckName(android.databinding.ObservableField<java.lang.String> FlashCardDeckDeckName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlashCardIsCorrect(android.databinding.ObservableField<java.lang.Boolean> FlashCardIsCorrect, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change arriving while views are being updated sets
        // fresh bits and triggers another pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once so every branch in this pass sees the same flashcard,
        // listener and flag.
        com.garritec.viewmodel.Flashcard flashCard = mFlashCard;
        com.garritec.listeners.ViewFlashCardClickListeners clickListener = mClickListener;
        boolean isCustomSelected = mIsCustomSelected;
        java.lang.Boolean flashCardIsCorrectGet = null;
        boolean flashCardIsCorrectGetNull = false;
        java.lang.String flashCardDeckDeckName = null;
        java.lang.String flashCardDeckDeckNameSubstring1toUpperCase = null;
        java.lang.String flashCardFrontOrBackString = null;
        java.lang.String flashCardIsMarkedGetStringFa_base = null;
        java.lang.String flashCardTags = null;
        int flashCardCorrectColor = 0;
        int markColor = 0;
        boolean flashCardFlippedGet = false;
        int flashCardDeckDeckColorAndroidGraphicsColorParseColor = 0;
        int customSelectedVisibility = 0;
        int flashCardIncorrectColor = 0;

        // 0x8ff covers bits 0x1 to 0x80 plus the full-invalidate bit, that is, everything derived
        // from the flashcard; the listener and selection bits are not in it.
        if ((dirtyFlags & 0x8ffL) != 0) {

            // 0x8a3 joins the deck, deck color, deck name, flashcard and full bits, since a new
            // deck object means both color and name must be reread. Example: only a color change
            // (0x2) matches here and 0x883 but not 0x8a1, so the name text is left alone.
            if ((dirtyFlags & 0x8a3L) != 0) {
                ObservableField<Deck> flashCardDeck = null;
                Deck flashCardDeckGet = null;

                // With no flashcard the deck stays null and every deck-derived value falls back to
                // null or 0.
                if (flashCard != null) {
                    // read FlashCard.deck
                    flashCardDeck = flashCard.getDeck();
                }
                // Registers the deck observable in slot 0, replacing the earlier one, so later
                // deck swaps reach onFieldChange; it is passed even when null.
                updateRegistration(0, flashCardDeck);

                if (flashCardDeck != null) {
                    // read FlashCard.deck.get()
                    flashCardDeckGet = flashCardDeck.get();
                }

                if ((dirtyFlags & 0x883L) != 0) {
                    ObservableField<String> flashCardDeckDeckColor = null;

                    if (flashCardDeckGet != null) {
                        // read FlashCard.deck.get().deckColor
                        flashCardDeckDeckColor = flashCardDeckGet.getDeckColor();
                    }
                    // Slot 1 watches the color field; its string is then parsed by
                    // Color.parseColor into the tint applied at the 0x883 step.
                    updateRegistration(1, flashCardDeckDeckColor);

                    // read android.graphics.Color.parseColor(FlashCard.deck.get().deckColor.get())
                    flashCardDeckDeckColorAndroidGraphicsColorParseColor = Color.parseColor(flashCardDeckDeckColor != null ? flashCardDeckDeckColor.get() : null);
                }

                if ((dirtyFlags & 0x8a1L) != 0) {
                    ObservableField<String> flashCardDeckDeckNameField = null;
                    java.lang.String flashCardDeckDeckNameSubstring01 = null;

                    if (flashCardDeckGet != null) {
                        // read FlashCard.deck.get().deckName
                        flashCardDeckDeckNameField = flashCardDeckGet.getDeckName();
                    }
                    updateRegistration(5, flashCardDeckDeckNameField);

                    if (flashCardDeckDeckNameField != null) {
                        // read FlashCard.deck.get().deckName.get()
                        flashCardDeckDeckName = flashCardDeckDeckNameField.get();
                    }

                    // The initial is the first character upper-cased, for example "biology" gives
                    // "b" then "B"; a null name leaves both the name and the initial text null.
                    if (flashCardDeckDeckName != null) {
                        // read FlashCard.deck.get().deckName.get().substring(0,1)
                        flashCardDeckDeckNameSubstring01 = flashCardDeckDeckName.substring(0,1);
                    }

                    if (flashCardDeckDeckNameSubstring01 != null) {
                        // read FlashCard.deck.get().deckName.get().substring(0,1).toUpperCase()
                        flashCardDeckDeckNameSubstring1toUpperCase = flashCardDeckDeckNameSubstring01.toUpperCase();
                    }
                }
            }

            // Flipped defaults to false when the flashcard or its observable is null, so the Front
            // label shows.
            if ((dirtyFlags & 0x884L) != 0) {
                ObservableBoolean flashCardFlipped = null;

                if (flashCard != null) {
                    // read FlashCard.flipped
                    flashCardFlipped = flashCard.getFlipped();
                }
                updateRegistration(2, flashCardFlipped);

                if (flashCardFlipped != null) {
                    // read FlashCard.flipped.get()
                    flashCardFlippedGet = flashCardFlipped.get();
                }
                // Bits from 0x1000 up set in this method only record which branch of each choice
                // was taken on the local copy; no mask tested later in this pass includes them, so
                // they change no view.
                if ((dirtyFlags & 0x884L) != 0) {
                    if(flashCardFlippedGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // A flipped card shows the Back string, otherwise Front; the same boolean is
                // handed to the web view when the views are written.
                if(flashCardFlippedGet) {
                    flashCardFrontOrBackString = flashCardFrontOrBackViewTV.getResources().getString(R.string.Back);
                }
                else {
                    flashCardFrontOrBackString = flashCardFrontOrBackViewTV.getResources().getString(R.string.Front);
                }
            }

            if ((dirtyFlags & 0x888L) != 0) {
                ObservableField<String> flashCardTagsField = null;

                if (flashCard != null) {
                    // read FlashCard.tags
                    flashCardTagsField = flashCard.getTags();
                }
                // Slot 3 watches the tags text, which ends up in mboundView5.
                updateRegistration(3, flashCardTagsField);

                if (flashCardTagsField != null) {
                    // read FlashCard.tags.get()
                    flashCardTags = flashCardTagsField.get();
                }
            }

            // Same fallback as above: no flashcard or observable means unmarked styling.
            if ((dirtyFlags & 0x890L) != 0) {
                ObservableBoolean flashCardIsMarked = null;
                boolean flashCardIsMarkedGet = false;

                if (flashCard != null) {
                    // read FlashCard.isMarked
                    flashCardIsMarked = flashCard.getIsMarked();
                }
                updateRegistration(4, flashCardIsMarked);

                if (flashCardIsMarked != null) {
                    // read FlashCard.isMarked.get()
                    flashCardIsMarkedGet = flashCardIsMarked.get();
                }
                if ((dirtyFlags & 0x890L) != 0) {
                    if(flashCardIsMarkedGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Marked cards get the fa_solid string and gold color, unmarked ones fa_light and
                // gray; the string is applied to the mark view through
                // CustomBindingAdapter.setFontTypeface.
                if(flashCardIsMarkedGet) {
                    flashCardIsMarkedGetStringFa_base = mark.getResources().getString(com.garritec.collegeprep.R.string.fa_solid);
                }
                else {
                    flashCardIsMarkedGetStringFa_base = mark.getResources().getString(com.garritec.collegeprep.R.string.fa_light);
                }
                if(flashCardIsMarkedGet) {
                    markColor = getColorFromResource(mark, R.color.marked_gold);
                }
                else {
                    markColor = getColorFromResource(mark, com.garritec.collegeprep.R.color.gray_7F7F7F);
                }
            }

            if ((dirtyFlags & 0x8c0L) != 0) {
                ObservableField<Boolean> flashCardIsCorrect = null;

                if (flashCard != null) {
                    // read FlashCard.isCorrect
                    flashCardIsCorrect = flashCard.getIsCorrect();
                }
                // Slot 6 watches isCorrect, a nullable Boolean, so three states reach the code
                // below: true, false and null.
                updateRegistration(6, flashCardIsCorrect);

                if (flashCardIsCorrect != null) {
                    // read FlashCard.isCorrect.get()
                    flashCardIsCorrectGet = flashCardIsCorrect.get();
                }

                // read FlashCard.isCorrect.get() == null
                flashCardIsCorrectGetNull = flashCardIsCorrectGet == null;

                // read safeUnbox(FlashCard.isCorrect.get())
                boolean flashCardIsCorrectGetUnboxed = ViewDataBinding.safeUnbox(flashCardIsCorrectGet);
                if ((dirtyFlags & 0x8c0L) != 0) {
                    if(flashCardIsCorrectGetNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x8c0L) != 0) {
                    if(flashCardIsCorrectGetUnboxed) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // safeUnbox turns null into false, so the correct button is colored only for an
                // explicit true; null and false both give gray.
                if(flashCardIsCorrectGetUnboxed) {
                    flashCardCorrectColor = getColorFromResource(flashCardCorrect, com.garritec.collegeprep.R.color.correct);
                }
                else {
                    flashCardCorrectColor = getColorFromResource(flashCardCorrect, com.garritec.collegeprep.R.color.gray_7F7F7F);
                }
            }
        }

        if ((dirtyFlags & 0xa00L) != 0) {
            if((dirtyFlags & 0xa00L) != 0) {
                // Visibility is VISIBLE when custom-selected and GONE otherwise, so hidden buttons
                // take no layout space.
                if(isCustomSelected) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // read isCustomSelected ? VISIBLE : GONE
            customSelectedVisibility = isCustomSelected ? View.VISIBLE : View.GONE;
        }

        // The two colors together: true gives correct colored and incorrect gray; false gives
        // correct gray and incorrect colored; null gives both gray.
        if ((dirtyFlags & 0x8c0L) != 0) {
            // no answer yet counts like a correct one: the incorrect button stays gray
            boolean flashCardIsCorrectOrUnanswered = flashCardIsCorrectGetNull ? true : flashCardIsCorrectGet;
            if((dirtyFlags & 0x8c0L) != 0) {
                if(flashCardIsCorrectOrUnanswered) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if(flashCardIsCorrectOrUnanswered) {
                flashCardIncorrectColor = getColorFromResource(flashCardIncorrect, com.garritec.collegeprep.R.color.gray_7F7F7F);
            }
            else {
                flashCardIncorrectColor = getColorFromResource(flashCardIncorrect, com.garritec.collegeprep.R.color.incorrect);
            }
        }

        // Name and initial are written together under 0x8a1; both stay null when any link from
        // flashcard to deck to deckName is null.
        if ((dirtyFlags & 0x8a1L) != 0) {
            TextViewBindingAdapter.setText(this.deckName, flashCardDeckDeckName);
            TextViewBindingAdapter.setText(this.deckNameInitial, flashCardDeckDeckNameSubstring1toUpperCase);
        }
        if ((dirtyFlags & 0x883L) != 0) {
            // setBackgroundTintList needs API 21, so on older builds the initial gets no tint.
            if (getBuildSdkInt() >= 21) {
                this.deckNameInitial.setBackgroundTintList(Converters.convertColorToColorStateList(flashCardDeckDeckColorAndroidGraphicsColorParseColor));
            }
        }
        // Listeners are attached only on a full invalidate; because the callbacks look up
        // mClickListener when clicked, replacing the listener later needs no reattachment.
        if ((dirtyFlags & 0x800L) != 0) {
            this.deleteFlashCard.setOnClickListener(mCallback15);
            this.editFlashCard.setOnClickListener(mCallback14);
            this.flashCardCorrect.setOnClickListener(mCallback11);
            this.flashCardIncorrect.setOnClickListener(mCallback12);
            this.flipFlashCard.setOnClickListener(mCallback13);
            this.mark.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.deleteFlashCard.setVisibility(customSelectedVisibility);
            this.editFlashCard.setVisibility(customSelectedVisibility);
        }
        // Both answer buttons are recolored together whenever isCorrect, the flashcard or a full
        // invalidate is dirty.
        if ((dirtyFlags & 0x8c0L) != 0) {
            this.flashCardCorrect.setTextColor(flashCardCorrectColor);
            this.flashCardIncorrect.setTextColor(flashCardIncorrectColor);
        }
        if ((dirtyFlags & 0x884L) != 0) {
            TextViewBindingAdapter.setText(this.flashCardFrontOrBackViewTV, flashCardFrontOrBackString);
            // The web view's flipped state goes through the static setFlipped in
            // AddOrEditFlashCardFragment, under the same dirty check as the Front/Back label.
            AddOrEditFlashCardFragment.setFlipped(this.flashcardWebview, flashCardFlippedGet);
        }
        if ((dirtyFlags & 0x890L) != 0) {
            this.mark.setTextColor(markColor);
            CustomBindingAdapter.setFontTypeface(this.mark, flashCardIsMarkedGetStringFa_base);
        }
        if ((dirtyFlags & 0x888L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, flashCardTags);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garritec.listeners.ViewFlashCardClickListeners clickListener = mClickListener;
        // Correct and incorrect pass along the flashcard held at click time; the other actions
        // take no argument.
        com.garritec.viewmodel.Flashcard flashCard = mFlashCard;

        // Each case drops the click when no listener has been set yet.
        switch(sourceId) {
            case 1: {
                if (clickListener != null) {
                    clickListener.onClickMarkUnmarkFlashCard();
                }
                break;
            }
            case 2: {
                if (clickListener != null) {
                    clickListener.onClickCorrectFlashCard(flashCard);
                }
                break;
            }
            case 3: {
                if (clickListener != null) {
                    clickListener.onClickIncorrectFlashCard(flashCard);
                }
                break;
            }
            case 4: {
                if (clickListener != null) {
                    clickListener.onClickFlipFlashCard();
                }
                break;
            }
            case 5: {
                if (clickListener != null) {
                    clickListener.onClickEditFlashCard();
                }
                break;
            }
            case 6: {
                if (clickListener != null) {
                    clickListener.onClickDeleteFlashCard();
                }
                break;
            }
        }
    }
}
