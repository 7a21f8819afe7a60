/*
 * Declares the binding surface for the flashcard details view: typed references to its text views,
 * web view and layouts, plus four bound variables (flashcard, click listener, custom-selected
 * flag, position). The getters read the protected fields directly, while the setters are abstract,
 * so a subclass stores each value and drives the view updates. The static inflate and bind methods
 * obtain that subclass for the view_flash_card_details layout through DataBindingUtil and the base
 * class lookup, rather than constructing it here.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.listeners.ViewFlashCardClickListeners;
import com.garritec.viewmodel.Flashcard;

public abstract class ViewFlashCardDetailsBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView deckName;
    @NonNull
    public final CustomTextView deckNameInitial;
    @NonNull
    public final CustomTextView deleteFlashCard;
    @NonNull
    public final CustomTextView editFlashCard;
    @NonNull
    public final CustomTextView flashCardCorrect;
    @NonNull
    public final CustomTextView flashCardFrontOrBackViewTV;
    @NonNull
    public final CustomTextView flashCardIncorrect;
    @NonNull
    public final CustomTextView flashCardPosition;
    @NonNull
    public final LinearLayout flashcardViewFooter;
    @NonNull
    public final CustomWebview16Above flashcardWebview;
    @NonNull
    public final CustomTextView flipFlashCard;
    @NonNull
    public final CustomTextView mark;
    @NonNull
    public final LinearLayout viewPagerLinearLayoutId;
    @NonNull
    public final LinearLayout webViewContainer;
    /**
     * Protected so a subclass's setter can store the value that getFlashCard returns.
     */
    @Nullable
    protected Flashcard mFlashCard;
    @Nullable
    protected ViewFlashCardClickListeners mClickListener;
    /**
     * Primitive variables read as false and 0 until they are set.
     */
    protected boolean mIsCustomSelected;
    protected int mPosition;

    /**
     * Receives the already located views in the same order as the fields; localFieldCount is the
     * number of observable slots the subclass needs.
     */
    protected ViewFlashCardDetailsBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
            , CustomTextView deckName, CustomTextView deckNameInitial, CustomTextView deleteFlashCard
            , CustomTextView editFlashCard, CustomTextView flashCardCorrect, CustomTextView flashCardFrontOrBackViewTV
            , CustomTextView flashCardIncorrect, CustomTextView flashCardPosition, LinearLayout flashcardViewFooter
            , CustomWebview16Above flashcardWebview, CustomTextView flipFlashCard, CustomTextView mark
            , LinearLayout viewPagerLinearLayoutId, LinearLayout webViewContainer
    ) {
        // Must run first; the base class records the component and root before the view references
        // are stored.
        super(bindingComponent, root, localFieldCount);
        this.deckName = deckName;
        this.deckNameInitial = deckNameInitial;
        this.deleteFlashCard = deleteFlashCard;
        this.editFlashCard = editFlashCard;
        this.flashCardCorrect = flashCardCorrect;
        this.flashCardFrontOrBackViewTV = flashCardFrontOrBackViewTV;
        this.flashCardIncorrect = flashCardIncorrect;
        this.flashCardPosition = flashCardPosition;
        this.flashcardViewFooter = flashcardViewFooter;
        this.flashcardWebview = flashcardWebview;
        this.flipFlashCard = flipFlashCard;
        this.mark = mark;
        this.viewPagerLinearLayoutId = viewPagerLinearLayoutId;
        this.webViewContainer = webViewContainer;
    }

    @Nullable
    public Flashcard getFlashCard() {
        return mFlashCard;
    }

    /**
     * Each setter is left to the subclass, which must also write the matching protected field,
     * because the paired getter returns only that field.
     */
    public abstract void setFlashCard(@Nullable Flashcard FlashCard);

    @Nullable
    public ViewFlashCardClickListeners getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable ViewFlashCardClickListeners ClickListener);

    public boolean getIsCustomSelected() {
        return mIsCustomSelected;
    }

    public abstract void setIsCustomSelected(boolean IsCustomSelected);

    public int getPosition() {
        return mPosition;
    }

    public abstract void setPosition(int Position);

    @NonNull
    public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, inflating into root and
        // attaching only if attachToRoot is true.
        return DataBindingUtil.<ViewFlashCardDetailsBinding>inflate(inflater, R.layout.view_flash_card_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFlashCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Same path as the four-argument form, with no parent and no attach, so the caller must
        // add the returned root view itself.
        return DataBindingUtil.<ViewFlashCardDetailsBinding>inflate(inflater, R.layout.view_flash_card_details, null, false, bindingComponent);
    }

    @NonNull
    public static ViewFlashCardDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewFlashCardDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the base class lookup keyed by this layout id, so the binding returned is
        // the one registered for view_flash_card_details, which is why the cast holds.
        return (ViewFlashCardDetailsBinding)bind(bindingComponent, view, R.layout.view_flash_card_details);
    }

}
