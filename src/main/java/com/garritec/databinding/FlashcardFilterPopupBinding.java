/*
 * Binds the flashcard_filter_popup layout to a FlashcardFilterViewModel and shows or hides one
 * inner LinearLayout according to the view model's loading flag. Views are mapped into slots as in
 * a plain layout binding. Slot 1 is a private container that has no entry in the ID map and is
 * found by its binding tag instead. Three dirty bits drive a rebind: 4 from invalidateAll, 2 when
 * a view model is set and 1 when the registered loading observable changes. executeBindings reads
 * the bits once under the lock, moves the listener to the current loading field and sets the
 * container's visibility.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.FlashcardFilterViewModel;

public class FlashcardFilterPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CustomTextView clearFilter;
    @NonNull
    public final CustomTextView doneFilter;
    @NonNull
    public final CustomTextView filterBack;
    @NonNull
    public final LinearLayout filterItemLayout;
    @NonNull
    public final ListView filterItemList;
    @NonNull
    public final FrameLayout filterPopupView;
    @NonNull
    public final RelativeLayout filterTextHeader;
    @NonNull
    public final CustomTextView itemHeader;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final ListView modeList;
    @NonNull
    public final LinearLayout modeTextHeader;
    /**
     * Bit 1 means loading changed, bit 2 means the view model was replaced and bit 4 means a full
     * invalidate; every access except the constructor holds the lock.
     */
    private long mDirtyFlags;
    @Nullable
    private FlashcardFilterViewModel mFlashCardFilterViewModel;
    @NonNull
    public final CustomTextView sectionText;
    @NonNull
    public final LinearLayout sectionTextHeader;
    @NonNull
    public final LinearLayout shuffleHeader;
    @NonNull
    public final SwitchCompat shuffleSwitch;
    @NonNull
    public final CustomTextView subDivisionTV;
    @NonNull
    public final CustomTextView subjectText;
    @NonNull
    public final LinearLayout subjectTextHeader;
    @NonNull
    public final CustomTextView systemText;
    @NonNull
    public final LinearLayout systemTextHeader;

    public FlashcardFilterPopupBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 reserves one observable-field slot, local field 0, which executeBindings uses for the
        // loading flag.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // 20 slots: 0 for the root, 1 for the container that has no ID entry and 2 to 19 for the
        // IDs in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.clearFilter = (CustomTextView) bindings[3];
        this.doneFilter = (CustomTextView) bindings[4];
        this.filterBack = (CustomTextView) bindings[18];
        this.filterItemLayout = (LinearLayout) bindings[16];
        this.filterItemList = (ListView) bindings[19];
        this.filterPopupView = (FrameLayout) bindings[0];
        this.filterPopupView.setTag((Object) null);
        this.filterTextHeader = (RelativeLayout) bindings[2];
        this.itemHeader = (CustomTextView) bindings[17];
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the container's binding tag once it has been mapped, as is done for the root just
        // above.
        this.mboundView1.setTag((Object) null);
        this.modeList = (ListView) bindings[13];
        this.modeTextHeader = (LinearLayout) bindings[12];
        this.sectionText = (CustomTextView) bindings[6];
        this.sectionTextHeader = (LinearLayout) bindings[5];
        this.shuffleHeader = (LinearLayout) bindings[14];
        this.shuffleSwitch = (SwitchCompat) bindings[15];
        this.subDivisionTV = (CustomTextView) bindings[10];
        this.subjectText = (CustomTextView) bindings[8];
        this.subjectTextHeader = (LinearLayout) bindings[7];
        this.systemText = (CustomTextView) bindings[11];
        this.systemTextHeader = (LinearLayout) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 marks a full rebind; because executeBindings tests the mask 7, it forces the
            // visibility update even when no view model change or loading change is recorded.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 16 belongs to this binding; other ids return false so the caller can
        // tell the value was not taken, and a value of another type makes the cast throw
        // ClassCastException.
        if (16 != variableId) {
            return false;
        }
        setFlashCardFilterViewModel((FlashcardFilterViewModel) variable);
        return true;
    }

    public void setFlashCardFilterViewModel(@Nullable FlashcardFilterViewModel FlashCardFilterViewModel) {
        // The field is written outside the lock, and only the dirty bit is set under it.
        this.mFlashCardFilterViewModel = FlashCardFilterViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners on this binding under the same id that setVariable accepts, then
        // schedules executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public FlashcardFilterViewModel getFlashCardFilterViewModel() {
        return this.mFlashCardFilterViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading observable registered in executeBindings, is tracked
        // here.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeFlashCardFilterViewModelLoading((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeFlashCardFilterViewModelLoading(ObservableBoolean FlashCardFilterViewModelLoading, int fieldId) {
        // fieldId 0 is the id data binding sends when the observable changed as a whole, which is
        // what a set on an ObservableBoolean reports; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Returning true tells the base class to schedule a rebind.
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        int visibility = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change that arrives during the pass sets
            // fresh bits and triggers a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FlashcardFilterViewModel flashCardFilterViewModel = this.mFlashCardFilterViewModel;
        boolean loadingValue = false;
        // Mask 7 covers all three bits, so a view model swap, a loading change or invalidateAll
        // each recompute the visibility.
        if ((dirtyFlags & 7) != 0) {
            // Moves the local field 0 listener to the current view model's loading observable, or
            // drops it when the view model is null, so a replaced view model's changes no longer
            // reach onFieldChange.
            updateRegistration(0, flashCardFilterViewModel != null ? flashCardFilterViewModel.loading : null);
            ObservableBoolean loading = null;
            if (flashCardFilterViewModel != null) {
                loading = flashCardFilterViewModel.loading;
            }
            if (loading != null) {
                // A null view model or a null loading field leaves loadingValue false.
                loadingValue = loading.get();
            }
            if ((dirtyFlags & 7) != 0) {
                if (loadingValue) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // The loading container is shown only while loading
            if (!loadingValue) {
                // Worked case: loading true leaves visibility at 0, View.VISIBLE; loading false,
                // or a null view model, sets 8, View.GONE.
                visibility = 8;
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // Applied only when one of the three bits was set, so a pass with no recorded change
            // leaves the container as it was.
            this.mboundView1.setVisibility(visibility);
        }
    }

    @NonNull
    public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FlashcardFilterPopupBinding) DataBindingUtil.inflate(inflater, R.layout.flashcard_filter_popup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlashcardFilterPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.flashcard_filter_popup, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FlashcardFilterPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlashcardFilterPopupBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The popup root carries the tag layout/flashcard_filter_popup_0; any other view,
        // including one with no tag, throws.
        if ("layout/flashcard_filter_popup_0".equals(view.getTag())) {
            return new FlashcardFilterPopupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slots start at 2 because slot 1 is the container that has no ID; each index must match
        // the constructor's cast, e.g. shuffleHeader at 14 is a LinearLayout and shuffleSwitch at
        // 15 is a SwitchCompat.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.filterTextHeader, 2);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.clearFilter, 3);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.doneFilter, 4);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.sectionTextHeader, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.sectionText, 6);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.subjectTextHeader, 7);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.subjectText, 8);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.systemTextHeader, 9);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.subDivisionTV, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.systemText, 11);
        sViewsWithIds.put(R.id.modeTextHeader, 12);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.modeList, 13);
        sViewsWithIds.put(R.id.shuffleHeader, 14);
        sViewsWithIds.put(R.id.shuffleSwitch, 15);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.filterItemLayout, 16);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.itemHeader, 17);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.filterBack, 18);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.filterItemList, 19);
    }
}
