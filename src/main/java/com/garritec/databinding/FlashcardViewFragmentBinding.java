/*
 * Binds a fragment layout whose view pager shows the flashcard list of a view model.
 * setFlashCardsLisViewmodel stores the model and sets bit 0x2, changes to the model's observable
 * flashCardList set bit 0x1 through onFieldChange, and invalidateAll sets 0x4. executeBindings
 * takes those bits, re-registers the list and hands it to ViewFlashCardsPagerAdapter.setData,
 * which receives null when no model is set.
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

public class FlashcardViewFragmentBinding extends android.databinding.ViewDataBinding  {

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
    public final android.widget.LinearLayout flashCardDetailsLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private com.garritec.viewmodel.ViewFlashCardViewModel mFlashCardsLisViewmodel;

    public FlashcardViewFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the view model's flashCardList.
        super(bindingComponent, root, 1);
        // Both views are found by binding tags, index 0 for the root layout and 1 for the pager;
        // their tags are cleared after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.flashCardDetailsLayout = ((android.widget.LinearLayout) bindings[0]);
        this.flashCardDetailsLayout.setTag(null);
        this.viewPager = ((android.support.v4.view.ViewPager) bindings[1]);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x4, which lies in mask 0x7, so the first
        // pass pushes the list to the pager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 17 is accepted, and any other id returns false; a value that is not a
        // ViewFlashCardViewModel throws ClassCastException.
        if (17 == variableId) {
            setFlashCardsLisViewmodel((com.garritec.viewmodel.ViewFlashCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFlashCardsLisViewmodel(@Nullable com.garritec.viewmodel.ViewFlashCardViewModel FlashCardsLisViewmodel) {
        this.mFlashCardsLisViewmodel = FlashCardsLisViewmodel;
        synchronized(this) {
            // Setting 0x2 makes the next pass read flashCardList from the new model and move the
            // slot 0 registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.ViewFlashCardViewModel getFlashCardsLisViewmodel() {
        return mFlashCardsLisViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlashCardsLisViewmodelFlashCardList((android.databinding.ObservableList<com.garritec.viewmodel.Flashcard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlashCardsLisViewmodelFlashCardList(android.databinding.ObservableList<com.garritec.viewmodel.Flashcard> FlashCardsLisViewmodelFlashCardList, int fieldId) {
        // fieldId 0 is the only id that marks the list dirty; any other id returns false without
        // setting a bit.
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
        // Flags are read and cleared under the lock, so a setter or list change that happens
        // meanwhile sets bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableList<com.garritec.viewmodel.Flashcard> flashCardsLisViewmodelFlashCardList = null;
        com.garritec.viewmodel.ViewFlashCardViewModel flashCardsLisViewmodel = mFlashCardsLisViewmodel;


        // Mask 0x7 covers all three bits, so a list change, a new model or invalidateAll each
        // re-read the list and send it again; for example, flags of 0x1 give 0x1 & 0x7 = 0x1.
        if ((dirtyFlags & 0x7L) != 0) {


                if (flashCardsLisViewmodel != null) {
                    // read flashCardsLisViewmodel.flashCardList
                    flashCardsLisViewmodelFlashCardList = flashCardsLisViewmodel.flashCardList;
                }
                // Registers the list in slot 0 so that its changes come back through
                // onFieldChange; the list is null when the model is null.
                updateRegistration(0, flashCardsLisViewmodelFlashCardList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // After an in-place list change the same list reference is passed again, since the
            // flag only records that the list changed.
            com.garritec.ui.filter.ViewFlashCardsPagerAdapter.setData(this.viewPager, flashCardsLisViewmodelFlashCardList);
        }
    }

    @NonNull
    public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FlashcardViewFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.flashcard_view_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.flashcard_view_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static FlashcardViewFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashcardViewFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; otherwise a RuntimeException names the tag
        // it found.
        if (!"layout/flashcard_view_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FlashcardViewFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flashCardsLisViewmodel.flashCardList
        flag 1 (0x2L): flashCardsLisViewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
