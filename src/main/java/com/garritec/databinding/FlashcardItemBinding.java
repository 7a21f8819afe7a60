/*
 * Binds one flashcard list item: a front text, a media image and a tag label, plus a click on the
 * root layout. Setters store the click listener, flashcard or media flag, set a bit in mDirtyFlags
 * and request a rebind. The flashcard's observable tags field sets its own bit through
 * onFieldChange. executeBindings later takes and clears those bits and updates only the views
 * whose mask matches. Clicks go through mCallback22 into _internalCallbackOnClick, which reads the
 * current listener and flashcard when the click happens.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.collegeprep.R;

public class FlashcardItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card view is found by its resource id, at binding slot 4; slots 0 to 3 are
        // found by binding tags, which the constructor clears once they are mapped.
        sViewsWithIds.put(R.id.cardView, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView flashcardFrontText;
    @NonNull
    public final android.widget.ImageView flashcardMediaImage;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView flashcardTagNameTV;
    // variables
    @Nullable
    private com.garritec.listeners.ViewFlashcardClickListener mClickListener;
    @Nullable
    private com.garritec.viewmodel.Flashcard mFlashcard;
    @Nullable
    private boolean mIsMediaType;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public FlashcardItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the flashcard's tags field,
        // registered in executeBindings.
        super(bindingComponent, root, 1);
        // Collects the five bound views into an array indexed 0 to 4; each cast below depends on
        // that index holding that view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardView = ((android.support.v7.widget.CardView) bindings[4]);
        this.flashcardFrontText = ((com.garritec.customcontrol.customviews.CustomTextView) bindings[1]);
        this.flashcardFrontText.setTag(null);
        this.flashcardMediaImage = ((android.widget.ImageView) bindings[2]);
        this.flashcardMediaImage.setTag(null);
        this.flashcardTagNameTV = ((com.garritec.customcontrol.customviews.CustomTextView) bindings[3]);
        this.flashcardTagNameTV.setTag(null);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x10 and schedules the first pass; 0x10 falls
        // in every mask that executeBindings checks, so that pass sets every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Variable ids 2, 18 and 34 map to the three setters, and any other id returns false with
        // no state changed. A value of the wrong type throws ClassCastException, and a null value
        // for id 34 throws when it is unboxed to boolean.
        if (2 == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashcardClickListener) variable);
        }
        else if (18 == variableId) {
            setFlashcard((com.garritec.viewmodel.Flashcard) variable);
        }
        else if (34 == variableId) {
            setIsMediaType((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashcardClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 only requests a rebind, since none of the masks in executeBindings (0x15,
            // 0x18, 0x10) includes it; the click handler reads mClickListener at click time
            // instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.listeners.ViewFlashcardClickListener getClickListener() {
        return mClickListener;
    }
    public void setFlashcard(@Nullable com.garritec.viewmodel.Flashcard Flashcard) {
        this.mFlashcard = Flashcard;
        synchronized(this) {
            // Setting 0x4 reruns the tags block (mask 0x15), which calls getTags() again and moves
            // the slot 0 registration to the new flashcard's field; clicks pick up the new
            // flashcard without any rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.Flashcard getFlashcard() {
        return mFlashcard;
    }
    public void setIsMediaType(boolean IsMediaType) {
        this.mIsMediaType = IsMediaType;
        synchronized(this) {
            // Bit 0x8 falls only in mask 0x18, so this updates just the visibility of the front
            // text and the media image.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public boolean getIsMediaType() {
        return mIsMediaType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlashcardTags((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlashcardTags(android.databinding.ObservableField<java.lang.String> FlashcardTags, int fieldId) {
        // Only fieldId 0 marks the tags dirty; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // sets bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int flashcardTagsGetNotNullViewVISIBLEViewINVISIBLE = 0;
        java.lang.String flashcardTagsGet = null;
        int isMediaTypeViewGONEViewVISIBLE = 0;
        int flashcardTagsGetNotNullViewVISIBLEViewINVISIBLEToInt = 0;
        android.databinding.ObservableField<java.lang.String> flashcardTags = null;
        boolean flashcardTagsGetNotNull = false;
        com.garritec.listeners.ViewFlashcardClickListener clickListener = mClickListener;
        com.garritec.viewmodel.Flashcard flashcard = mFlashcard;
        int isMediaTypeViewVISIBLEViewGONE = 0;
        boolean isMediaType = mIsMediaType;

        // Mask 0x15 covers the tags field, the flashcard and invalidateAll. Example: after
        // setFlashcard alone, the flags are 0x4, and 0x4 & 0x15 is 0x4, so this block runs.
        // Because 0x4 & 0x18 and 0x4 & 0x10 are both 0, visibility and the click listener are left
        // alone.
        if ((dirtyFlags & 0x15L) != 0) {


                if (flashcard != null) {
                    // read Flashcard.tags
                    flashcardTags = flashcard.getTags();
                }
                // Registers the current tags field in slot 0, so a later change to it reaches
                // onChangeFlashcardTags and sets 0x1; when flashcard is null, flashcardTags is
                // null here.
                updateRegistration(0, flashcardTags);


                if (flashcardTags != null) {
                    // read Flashcard.tags.get()
                    flashcardTagsGet = flashcardTags.get();
                }


                // read Flashcard.tags.get() != null
                flashcardTagsGetNotNull = (flashcardTagsGet) != (null);
            if((dirtyFlags & 0x15L) != 0) {
                if(flashcardTagsGetNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read Flashcard.tags.get() != null ? View.VISIBLE : View.INVISIBLE
                flashcardTagsGetNotNullViewVISIBLEViewINVISIBLE = ((flashcardTagsGetNotNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                // A null tag string makes the label INVISIBLE rather than GONE, so it still takes
                // up its space in the layout.
                flashcardTagsGetNotNullViewVISIBLEViewINVISIBLEToInt = flashcardTagsGetNotNullViewVISIBLEViewINVISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if(isMediaType) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
            }
        }

        // When isMediaType is true the front text is GONE and the image VISIBLE; when false it is
        // the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x18L) != 0) {

                // read isMediaType ? View.GONE : View.VISIBLE
                isMediaTypeViewGONEViewVISIBLE = ((isMediaType) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isMediaType ? View.VISIBLE : View.GONE
                isMediaTypeViewVISIBLEViewGONE = ((isMediaType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.flashcardFrontText.setVisibility(isMediaTypeViewGONEViewVISIBLE);
            this.flashcardMediaImage.setVisibility(isMediaTypeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // When the flashcard or its tags field is null, flashcardTagsGet is still null here,
            // so the label gets null text and is hidden.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.flashcardTagNameTV, flashcardTagsGet);
            this.flashcardTagNameTV.setVisibility(flashcardTagsGetNotNullViewVISIBLEViewINVISIBLEToInt);
        }
        // Mask 0x10 is set only by invalidateAll, so the root click listener is attached on the
        // first pass and on full invalidations, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // flashcard
        com.garritec.viewmodel.Flashcard flashcard = mFlashcard;
        boolean clickListenerNotNull = false;
        // clickListener
        com.garritec.listeners.ViewFlashcardClickListener clickListener = mClickListener;



        clickListenerNotNull = (clickListener) != (null);
        if (clickListenerNotNull) {


            // The flashcard passed may be null if none has been set; with no listener the click
            // does nothing.
            clickListener.viewFlashcard(flashcard);
        }
    }

    @NonNull
    public static FlashcardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FlashcardItemBinding) DataBindingUtil.inflate(inflater, com.garritec.R.layout.flashcard_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FlashcardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garritec.R.layout.flashcard_item, null, false), bindingComponent);
    }
    @NonNull
    public static FlashcardItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with a null tag,
        // throws a RuntimeException.
        if (!"layout/flashcard_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FlashcardItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flashcard.tags
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): flashcard
        flag 3 (0x8L): isMediaType
        flag 4 (0x10L): null
    flag mapping end*/
}
