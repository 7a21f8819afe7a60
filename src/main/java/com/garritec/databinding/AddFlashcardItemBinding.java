/*
 * Connects the add-flashcard list item to a ViewFlashcardClickListener and a Flashcard. A tap on
 * the root LinearLayout calls the listener's addNewFlashcard with the current flashcard. The
 * setters record dirty bits and request a rebind, but executeBindings acts only on the
 * full-invalidation bit 0x4 and attaches the single click listener once. Because the click
 * callback reads both variables when the tap happens, changing them needs no view update. No
 * observable values are watched.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.collegeprep.R;

public class AddFlashcardItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places cardView, the media image and the tag text view, which carry only ids, into slots
     * 1–3; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        // cardView's id comes from this module's R class while the other two come from
        // com.garritec.R, so each class must define its id for these lookups to compile.
        sViewsWithIds.put(com.garritec.R.id.flashcard_media_image, 2);
        sViewsWithIds.put(com.garritec.R.id.flashcardTagTV, 3);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.LinearLayout flashcardLayout;
    @NonNull
    public final android.widget.ImageView flashcardMediaImage;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView flashcardTagTV;
    // variables
    @Nullable
    private com.garritec.listeners.ViewFlashcardClickListener mClickListener;
    @Nullable
    private com.garritec.viewmodel.Flashcard mFlashcard;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // OnClickListeners
    @Nullable
    private final android.view.View.OnClickListener addNewFlashcardClickListener;

    public AddFlashcardItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // Collects 4 views from the root's tree into slots 0–3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[1];
        this.flashcardLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root had a binding tag to clear; the id-only views keep their tags untouched.
        this.flashcardLayout.setTag(null);
        this.flashcardMediaImage = (android.widget.ImageView) bindings[2];
        this.flashcardTagTV = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        setRootTag(root);
        // listeners
        this.addNewFlashcardClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must follow the field assignments so the first executeBindings finds the root view and
        // the listener set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones value with just 0x4, the bit
                // executeBindings tests.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 18 match the values the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (2 == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashcardClickListener) variable);
        }
        else if (18 == variableId) {
            setFlashcard((com.garritec.viewmodel.Flashcard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashcardClickListener ClickListener) {
        // The new listener works from the next tap on, since the click callback reads this field
        // then.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.listeners.ViewFlashcardClickListener getClickListener() {
        return mClickListener;
    }

    public void setFlashcard(@Nullable com.garritec.viewmodel.Flashcard flashcard) {
        this.mFlashcard = flashcard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.Flashcard getFlashcard() {
        return mFlashcard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so no observable change can concern this
        // item.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock so a change made during binding causes
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.listeners.ViewFlashcardClickListener clickListener = mClickListener;
        com.garritec.viewmodel.Flashcard flashcard = mFlashcard;
        // Only a full invalidation attaches the listener; later setter calls leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.flashcardLayout.setOnClickListener(addNewFlashcardClickListener);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // flashcard
        com.garritec.viewmodel.Flashcard flashcard = mFlashcard;
        // clickListener
        com.garritec.listeners.ViewFlashcardClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // A null listener makes the tap do nothing; a null flashcard is still passed to
        // addNewFlashcard.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {



            clickListener.addNewFlashcard(flashcard);
        }
    }
    @NonNull
    public static AddFlashcardItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddFlashcardItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root's layout tag.
        return bind(inflater.inflate(R.layout.add_flashcard_item, null, false), bindingComponent);
    }
    @NonNull
    public static AddFlashcardItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddFlashcardItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and picks this class from the layout id.
        return android.databinding.DataBindingUtil.<AddFlashcardItemBinding>inflate(inflater, R.layout.add_flashcard_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddFlashcardItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddFlashcardItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag is rejected with a RuntimeException naming the
        // tag found.
        if (!"layout/add_flashcard_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddFlashcardItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): flashcard
        flag 2 (0x4L): null
    flag mapping end*/
}
