/*
 * Binds one flash card's observable state to the detail layout's views and sends taps on its six
 * action views to a click-listener object. Setters and observable-change callbacks only OR bits
 * into the shared mDirtyFlags under a lock and ask for a rebind. executeBindings later takes and
 * clears those bits in one step, recomputes only the values whose bits are set, and writes them to
 * the views. Nested observables (deck, deck colour and name, flipped, tags, marked, correctness)
 * are re-registered on each pass, so onFieldChange can map a later change back to its bit. Click
 * listeners are attached on a full rebind and read the current card and listener at tap time.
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
import android.util.SparseIntArray;
import android.view.View;

import com.garritec.R;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.Flashcard;

/**
 * Acts as its own click target: each OnClickListener built in the constructor carries a source id
 * and calls _internalCallbackOnClick with that id when its view is tapped.
 */
public class ViewFlashCardDetailsBindingSw600dpImpl extends ViewFlashCardDetailsBinding implements OnClickListener.Listener {

    /**
     * No included sub-layouts, so mapBindings resolves only views that belong directly to this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression, mapped to their slots (12 to 14) in the
     * bindings array so the base class still receives references to them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flashCardPosition, 12);
        sViewsWithIds.put(R.id.webViewContainer, 13);
        sViewsWithIds.put(R.id.flashcardViewFooter, 14);
    }
    /**
     * Tags text view at slot 5 of the bindings array, kept here and filled from flashCard.tags
     * whenever the tags or the card change.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    /**
     * One listener per action view, each built with the source id that _internalCallbackOnClick
     * switches on: 1 mark, 2 correct, 3 incorrect, 4 flip, 5 edit, 6 delete.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Collects the 15 tagged or id-bearing views under root into slots 0 to 14 and hands that
     * array to the private constructor.
     */
    public ViewFlashCardDetailsBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewFlashCardDetailsBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable fields this binding tracks, matching local field ids 0
        // to 6 in onFieldChange; each cast hands a view to the base class by its slot, slot 0
        // being the layout's root LinearLayout.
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
        // Clears the layout's binding marker from each bound view once it is mapped; the six
        // action views instead receive fixed string tags, one each.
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
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        mCallback19 = new OnClickListener(this, 4);
        mCallback17 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 6);
        mCallback20 = new OnClickListener(this, 5);
        mCallback18 = new OnClickListener(this, 3);
        // Sets the full-rebind bit so the first pass fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 belongs to every mask tested in executeBindings,
                // so this single bit already forces all values to be recomputed and all views to
                // be written.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings zeroes the flags at the
            // start of each pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 15 card, 2 click listener, 27 custom-selected flag, 50
        // position. Any other id changes nothing and returns false, telling the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (15 == variableId) {
            setFlashCard((com.garritec.viewmodel.Flashcard) variable);
        }
        else if (2 == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashCardClickListeners) variable);
        }
        else if (27 == variableId) {
            setIsCustomSelected((java.lang.Boolean) variable);
        }
        else if (50 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlashCard(@Nullable com.garritec.viewmodel.Flashcard FlashCard) {
        // Bit 0x80 sits in every card-derived mask (deck, colour, name, flipped, tags, marked,
        // correct), so a new card recomputes all of them and moves every observable registration
        // to the new card's fields.
        this.mFlashCard = FlashCard;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashCardClickListeners clickListener) {
        // The listeners already attached read mClickListener at tap time, so a new listener takes
        // effect on the next click without attaching them again.
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsCustomSelected(boolean isCustomSelected) {
        // Bit 0x200 together with the full-rebind bit forms mask 0xa00, which drives only the
        // visibility of the delete and edit views.
        this.mIsCustomSelected = isCustomSelected;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; each case sets
        // the matching bit so only values that depend on that observable are recomputed. An
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFlashCardDeck((android.databinding.ObservableField<com.garritec.viewmodel.Deck>) object, fieldId);
            case 1 :
                return onChangeFlashCardDeckDeckColor((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFlashCardFlipped((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFlashCardTags((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeFlashCardIsMarked((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeFlashCardDeckDeckName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeFlashCardIsCorrect((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A new deck object sets bit 0x1, which is part of both the colour mask and the name mask, so
     * both are re-read from the new deck.
     */
    private boolean onChangeFlashCardDeck(android.databinding.ObservableField<com.garritec.viewmodel.Deck> FlashCardDeck, int fieldId) {
        // Only a change notification with field id 0 counts; any other id returns false and causes
        // no rebind, while true lets the base class schedule one. The other six handlers follow
        // the same rule.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    /**
     * Bit 0x2 alone re-parses only the tint colour and leaves the deck name and its initial
     * untouched.
     */
    private boolean onChangeFlashCardDeckDeckColor(android.databinding.ObservableField<java.lang.String> FlashCardDeckDeckColor, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    /**
     * Bit 0x4 refreshes the Front/Back label and the web view's flipped state together.
     */
    private boolean onChangeFlashCardFlipped(android.databinding.ObservableBoolean FlashCardFlipped, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    /**
     * Bit 0x8 refreshes only the tags text.
     */
    private boolean onChangeFlashCardTags(android.databinding.ObservableField<java.lang.String> FlashCardTags, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    /**
     * Bit 0x10 refreshes the mark view's icon text and colour.
     */
    private boolean onChangeFlashCardIsMarked(android.databinding.ObservableBoolean FlashCardIsMarked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    /**
     * Bit 0x20 refreshes the deck name and its upper-case initial.
     */
    private boolean onChangeFlashCardDeckDeckName(android.databinding.ObservableField<java.lang.String> FlashCardDeckDeckName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    /**
     * Bit 0x40 refreshes both the correct and incorrect colours, since both are derived from the
     * same isCorrect value.
     */
    private boolean onChangeFlashCardIsCorrect(android.databinding.ObservableField<java.lang.Boolean> FlashCardIsCorrect, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is computed under the same mask that later writes it to a view, so a view is
        // only touched when one of its inputs changed or a full rebind is due.
        int flashCardIncorrectColor = 0;
        Flashcard flashCard = mFlashCard;
        boolean flashCardFlippedGet = false;
        java.lang.String flashCardDeckDeckNameGet = null;
        int flashCardColor = 0;
        java.lang.Boolean flashCardIsCorrectGet = null;
        boolean flashCardIsCorrectGetIsNull = false;
        int customSelectedVisibility = 0;
        int flashCardCorrectColor = 0;
        int markColor = 0;
        java.lang.String markFontText = null;
        java.lang.String flashCardDeckDeckNameGetSubstring01Touppercase = null;
        java.lang.String flashCardTagsGet = null;
        // Read once into locals so the whole pass works on one card and one selection flag even if
        // a setter runs at the same time.
        boolean isCustomSelected = mIsCustomSelected;
        java.lang.String flashCardFrontOrBackText = null;

        // 0x8ff covers bits 0 to 7 plus the full-rebind bit, that is every card-derived value; the
        // selection flag is handled separately further down.
        if ((dirtyFlags & 0x8ffL) != 0) {


            // 0x8a3 gathers everything that needs the deck object: the deck itself, its colour,
            // its name, the card and a full rebind.
            if ((dirtyFlags & 0x8a3L) != 0) {
                ObservableField<Deck> flashCardDeck = null;
                Deck flashCardDeckGet = null;

                    if (flashCard != null) {
                        // read flashCard.deck
                        flashCardDeck = flashCard.getDeck();
                    }
                    // Registers the deck observable as local field 0, replacing any earlier
                    // registration; with a null card the registration is dropped and the deck
                    // stays null.
                    updateRegistration(0, flashCardDeck);


                    if (flashCardDeck != null) {
                        // read flashCard.deck.get()
                        flashCardDeckGet = flashCardDeck.get();
                    }

                // Colour mask 0x883 leaves out the name bit 0x20, so a name change never re-parses
                // the colour. Example: a colour string "#3F51B5" parses to the int 0xFF3F51B5, the
                // missing alpha becoming fully opaque.
                if ((dirtyFlags & 0x883L) != 0) {
                    ObservableField<java.lang.String> flashCardDeckDeckColor = null;
                    java.lang.String flashCardDeckDeckColorGet = null;

                    if (flashCardDeckGet != null) {
                        // read flashCard.deck.get().deckColor
                        flashCardDeckDeckColor = flashCardDeckGet.getDeckColor();
                    }
                    updateRegistration(1, flashCardDeckDeckColor);

                    if (flashCardDeckDeckColor != null) {
                        // read flashCard.deck.get().deckColor.get()
                        flashCardDeckDeckColorGet = flashCardDeckDeckColor.get();
                    }

                    // read android.graphics.Color.parseColor(flashCard.deck.get().deckColor.get())
                    flashCardColor = Color.parseColor(flashCardDeckDeckColorGet);
                }
                // Name mask 0x8a1 leaves out the colour bit 0x2. Example: a deck name "physics"
                // gives "p" from substring(0,1) and the initial "P"; a null name leaves both the
                // name and the initial null.
                if ((dirtyFlags & 0x8a1L) != 0) {
                    ObservableField<java.lang.String> flashCardDeckDeckName = null;
                    java.lang.String flashCardDeckDeckNameGetSubstring01 = null;

                    if (flashCardDeckGet != null) {
                        // read flashCard.deck.get().deckName
                        flashCardDeckDeckName = flashCardDeckGet.getDeckName();
                    }
                    updateRegistration(5, flashCardDeckDeckName);

                    if (flashCardDeckDeckName != null) {
                        // read flashCard.deck.get().deckName.get()
                        flashCardDeckDeckNameGet = flashCardDeckDeckName.get();
                    }


                    if (flashCardDeckDeckNameGet != null) {
                        // read flashCard.deck.get().deckName.get().substring(0,1)
                        flashCardDeckDeckNameGetSubstring01 = flashCardDeckDeckNameGet.substring(0,1);
                    }


                    if (flashCardDeckDeckNameGetSubstring01 != null) {
                        // read flashCard.deck.get().deckName.get().substring(0,1).toUpperCase()
                        flashCardDeckDeckNameGetSubstring01Touppercase = flashCardDeckDeckNameGetSubstring01.toUpperCase();
                    }
                }
            }
            // Example: flipped true picks the Back string, while false, or a null card that leaves
            // the default false, picks Front.
            if ((dirtyFlags & 0x884L) != 0) {
                ObservableBoolean flashCardFlipped = null;

                    if (flashCard != null) {
                        // read flashCard.flipped
                        flashCardFlipped = flashCard.getFlipped();
                    }
                    updateRegistration(2, flashCardFlipped);

                if (flashCardFlipped != null) {
                    // read flashCard.flipped.get()
                    flashCardFlippedGet = flashCardFlipped.get();
                }
                // Records the chosen branch in the local copy of the flags only; that copy is
                // thrown away at the end of the pass, so mDirtyFlags is not affected.
                if((dirtyFlags & 0x884L) != 0) {
                    if(flashCardFlippedGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read flashCard.flipped.get() ? @string/Back : @string/Front
                    flashCardFrontOrBackText = flashCardFlippedGet ? flashCardFrontOrBackViewTV.getResources().getString(R.string.Back) : flashCardFrontOrBackViewTV.getResources().getString(R.string.Front);
            }
            // A null card or null tags observable leaves the tags text null, which clears the
            // view.
            if ((dirtyFlags & 0x888L) != 0) {
                ObservableField<java.lang.String> flashCardTags = null;

                    if (flashCard != null) {
                        // read flashCard.tags
                        flashCardTags = flashCard.getTags();
                    }
                    updateRegistration(3, flashCardTags);


                    if (flashCardTags != null) {
                        // read flashCard.tags.get()
                        flashCardTagsGet = flashCardTags.get();
                    }
            }
            // A marked card gets the solid icon string and the gold colour; an unmarked one,
            // including the case of a null card, gets the light icon string and gray.
            if ((dirtyFlags & 0x890L) != 0) {
                ObservableBoolean flashCardIsMarked = null;

                    if (flashCard != null) {
                        // read flashCard.isMarked
                        flashCardIsMarked = flashCard.getIsMarked();
                    }
                    updateRegistration(4, flashCardIsMarked);

                boolean flashCardIsMarkedGet = false;
                if (flashCardIsMarked != null) {
                    // read flashCard.isMarked.get()
                    flashCardIsMarkedGet = flashCardIsMarked.get();
                }
                if((dirtyFlags & 0x890L) != 0) {
                    if(flashCardIsMarkedGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read flashCard.isMarked.get() ? @string/fa_solid : @string/fa_light
                    markFontText = flashCardIsMarkedGet ? mark.getResources().getString(com.garritec.collegeprep.R.string.fa_solid) : mark.getResources().getString(com.garritec.collegeprep.R.string.fa_light);

                    // read flashCard.isMarked.get() ? @color/marked_gold : @color/gray_7F7F7F
                    markColor = flashCardIsMarkedGet ? getColorFromResource(mark, R.color.marked_gold) : getColorFromResource(mark, com.garritec.collegeprep.R.color.gray_7F7F7F);
            }
            // isCorrect is a three-state Boolean; safeUnbox turns null into false, so an unset
            // answer shows the correct view in gray, the same as an explicitly wrong answer.
            if ((dirtyFlags & 0x8c0L) != 0) {
                ObservableField<java.lang.Boolean> flashCardIsCorrect = null;
                boolean isFlashCardCorrect = false;

                    if (flashCard != null) {
                        // read flashCard.isCorrect
                        flashCardIsCorrect = flashCard.getIsCorrect();
                    }
                    updateRegistration(6, flashCardIsCorrect);


                    if (flashCardIsCorrect != null) {
                        // read flashCard.isCorrect.get()
                        flashCardIsCorrectGet = flashCardIsCorrect.get();
                    }

                    // read flashCard.isCorrect.get() == null
                    flashCardIsCorrectGetIsNull = (flashCardIsCorrectGet) == (null);

                    // read ViewDataBinding.safeUnbox(flashCard.isCorrect.get())
                    isFlashCardCorrect = ViewDataBinding.safeUnbox(flashCardIsCorrectGet);
                if((dirtyFlags & 0x8c0L) != 0) {
                    if(flashCardIsCorrectGetIsNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x8c0L) != 0) {
                    if(isFlashCardCorrect) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read isFlashCardCorrect ? @color/correct : @color/gray_7F7F7F
                    flashCardCorrectColor = (isFlashCardCorrect) ? getColorFromResource(flashCardCorrect, com.garritec.collegeprep.R.color.correct) : getColorFromResource(flashCardCorrect, com.garritec.collegeprep.R.color.gray_7F7F7F);
            }
        }

        // 0xa00 is the selection bit plus full rebind: when selected, delete and edit are shown;
        // otherwise they are GONE and take up no layout space.
        if ((dirtyFlags & 0xa00L) != 0) {
                if((dirtyFlags & 0xa00L) != 0) {
                    if(isCustomSelected) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read isCustomSelected ? View.VISIBLE : View.GONE
                customSelectedVisibility = (isCustomSelected) ? View.VISIBLE : View.GONE;
        }
        // Traced: isCorrect null gives true here, TRUE gives true and FALSE gives false, so only
        // FALSE picks the incorrect colour, while the correct view is coloured only for TRUE.
        if ((dirtyFlags & 0x8c0L) != 0) {

                // read flashCard.isCorrect.get() == null ? true : flashCard.isCorrect.get()
                boolean flashCardIsCorrectOrUnset = (flashCardIsCorrectGetIsNull) ? (true) : (flashCardIsCorrectGet);
                if((dirtyFlags & 0x8c0L) != 0) {
                    if(flashCardIsCorrectOrUnset) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // incorrect colour only when isCorrect is explicitly false
                flashCardIncorrectColor = (flashCardIsCorrectOrUnset) ? getColorFromResource(flashCardIncorrect, com.garritec.collegeprep.R.color.gray_7F7F7F) : getColorFromResource(flashCardIncorrect, com.garritec.collegeprep.R.color.incorrect);
        }
        // Deck name and its initial are written together under the name mask, so they always show
        // the same deck.
        if ((dirtyFlags & 0x8a1L) != 0) {

            TextViewBindingAdapter.setText(this.deckName, flashCardDeckDeckNameGet);
            TextViewBindingAdapter.setText(this.deckNameInitial, flashCardDeckDeckNameGetSubstring01Touppercase);
        }
        if ((dirtyFlags & 0x883L) != 0) {

            // setBackgroundTintList exists only from API 21, so older devices keep the view's
            // default tint.
            if(getBuildSdkInt() >= 21) {
                this.deckNameInitial.setBackgroundTintList(Converters.convertColorToColorStateList(flashCardColor));
            }
        }
        // Listeners are attached only when the full-rebind bit is set; later card or listener
        // changes need no re-attach because the callbacks read the fields at tap time.
        if ((dirtyFlags & 0x800L) != 0) {

            this.deleteFlashCard.setOnClickListener(mCallback21);
            this.editFlashCard.setOnClickListener(mCallback20);
            this.flashCardCorrect.setOnClickListener(mCallback17);
            this.flashCardIncorrect.setOnClickListener(mCallback18);
            this.flipFlashCard.setOnClickListener(mCallback19);
            this.mark.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xa00L) != 0) {

            this.deleteFlashCard.setVisibility(customSelectedVisibility);
            this.editFlashCard.setVisibility(customSelectedVisibility);
        }
        if ((dirtyFlags & 0x8c0L) != 0) {

            this.flashCardCorrect.setTextColor(flashCardCorrectColor);
            this.flashCardIncorrect.setTextColor(flashCardIncorrectColor);
        }
        // The label and the web view both follow the flipped value, so they are updated under the
        // same mask and stay in step.
        if ((dirtyFlags & 0x884L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.flashCardFrontOrBackViewTV, flashCardFrontOrBackText);
            com.garritec.ui.fragment.AddOrEditFlashCardFragment.setFlipped(this.flashcardWebview, flashCardFlippedGet);
        }
        // Text colour and icon font text change together whenever the marked state or the card
        // changes.
        if ((dirtyFlags & 0x890L) != 0) {

            this.mark.setTextColor(markColor);
            com.garritec.adapters.CustomBindingAdapter.setFontTypeface(this.mark, markFontText);
        }
        // Tags text is written only under the tags mask, so a deck or correctness change leaves it
        // alone.
        if ((dirtyFlags & 0x888L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, flashCardTagsGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClickListener != null
        boolean mClickListenerJavaLangObjectNull = false;
        // flashCard
        com.garritec.viewmodel.Flashcard flashCard = mFlashCard;
        // clickListener
        com.garritec.listeners.ViewFlashCardClickListeners clickListener = mClickListener;



        // Mark, flip, delete and edit call their handler with no argument; correct (2) and
        // incorrect (3) pass the current card, which may be null.
        switch(sourceId) {
            case 1: {
                // clickListener != null
                mClickListenerJavaLangObjectNull = (clickListener) != (null);
                if (mClickListenerJavaLangObjectNull) {



                    clickListener.onClickMarkUnmarkFlashCard();
                }
                break;
            }
            case 4: {
                // clickListener != null
                mClickListenerJavaLangObjectNull = (clickListener) != (null);
                if (mClickListenerJavaLangObjectNull) {



                    clickListener.onClickFlipFlashCard();
                }
                break;
            }
            case 2: {
                // clickListener != null
                mClickListenerJavaLangObjectNull = (clickListener) != (null);
                if (mClickListenerJavaLangObjectNull) {



                    clickListener.onClickCorrectFlashCard(flashCard);
                }
                break;
            }
            case 6: {
                // clickListener != null
                mClickListenerJavaLangObjectNull = (clickListener) != (null);
                if (mClickListenerJavaLangObjectNull) {



                    clickListener.onClickDeleteFlashCard();
                }
                break;
            }
            case 5: {
                // clickListener != null
                mClickListenerJavaLangObjectNull = (clickListener) != (null);
                if (mClickListenerJavaLangObjectNull) {



                    clickListener.onClickEditFlashCard();
                }
                break;
            }
            case 3: {
                // clickListener != null
                mClickListenerJavaLangObjectNull = (clickListener) != (null);
                if (mClickListenerJavaLangObjectNull) {



                    clickListener.onClickIncorrectFlashCard(flashCard);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flashCard.deck
        flag 1 (0x2L): flashCard.deck.get().deckColor
        flag 2 (0x4L): flashCard.flipped
        flag 3 (0x8L): flashCard.tags
        flag 4 (0x10L): flashCard.isMarked
        flag 5 (0x20L): flashCard.deck.get().deckName
        flag 6 (0x40L): flashCard.isCorrect
        flag 7 (0x80L): flashCard
        flag 8 (0x100L): clickListener
        flag 9 (0x200L): isCustomSelected
        flag 11 (0x800L): full rebind
    */
}
