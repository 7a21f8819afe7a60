/*
 * Holds typed references to the views of the flashcard_filter_fragment layout and builds them
 * either by inflating that layout or from a root view that is already inflated. The static block
 * maps each view ID to a slot in the array that mapBindings fills in the constructor. The
 * constructor casts each slot into its public field, and slot 0 is the root FrameLayout. No
 * variables or observable fields are bound, so the dirty flag only records whether the first,
 * empty binding pass has run. The inflate overloads fall back to the default binding component and
 * end in bind or DataBindingUtil, which check the root's layout tag.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class FlashcardFilterFragmentBinding extends ViewDataBinding {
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
    public final LinearLayout filterTextHeader;
    @NonNull
    public final CustomTextView itemHeader;
    @NonNull
    public final ListView modeList;
    @NonNull
    public final LinearLayout modeTextHeader;
    /**
     * Nonzero while a binding pass is pending; every method except the constructor reads and
     * writes it under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final CustomTextView sectionText;
    @NonNull
    public final LinearLayout sectionTextHeader;
    @NonNull
    public final SwitchCompat shuffleSwitchButton;
    @NonNull
    public final LinearLayout shuffleTextHeader;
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

    public FlashcardFilterFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields this binding watches, so no field listeners are
        // ever registered and onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Set nonzero before any view is mapped so the binding counts as pending from the start;
        // invalidateAll then replaces it with 1.
        this.mDirtyFlags = -1;
        // 19 is the array size: slot 0 for the root and slots 1 to 18 for the IDs put into
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.clearFilter = (CustomTextView) bindings[2];
        this.doneFilter = (CustomTextView) bindings[3];
        this.filterBack = (CustomTextView) bindings[17];
        this.filterItemLayout = (LinearLayout) bindings[15];
        this.filterItemList = (ListView) bindings[18];
        this.filterPopupView = (FrameLayout) bindings[0];
        // Clears the plain tag that held the layout marker bind checked; setRootTag then attaches
        // this binding object to the root.
        this.filterPopupView.setTag((Object) null);
        this.filterTextHeader = (LinearLayout) bindings[1];
        this.itemHeader = (CustomTextView) bindings[16];
        this.modeList = (ListView) bindings[12];
        this.modeTextHeader = (LinearLayout) bindings[11];
        this.sectionText = (CustomTextView) bindings[5];
        this.sectionTextHeader = (LinearLayout) bindings[4];
        this.shuffleSwitchButton = (SwitchCompat) bindings[14];
        this.shuffleTextHeader = (LinearLayout) bindings[13];
        this.subDivisionTV = (CustomTextView) bindings[9];
        this.subjectText = (CustomTextView) bindings[7];
        this.subjectTextHeader = (LinearLayout) bindings[6];
        this.systemText = (CustomTextView) bindings[10];
        this.systemTextHeader = (LinearLayout) bindings[8];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag value this binding uses; any nonzero value makes
            // hasPendingBindings return true.
            this.mDirtyFlags = 1;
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

    /**
     * No variables are declared for this layout, so the id and the value are ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing the flags under the lock is the whole pass here, since nothing
            // is bound; afterwards hasPendingBindings returns false until invalidateAll runs
            // again.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FlashcardFilterFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.flashcard_filter_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlashcardFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container supplies layout params, then checks the tag and
        // builds the binding through bind.
        return bind(inflater.inflate(R.layout.flashcard_filter_fragment, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FlashcardFilterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FlashcardFilterFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries the tag layout/flashcard_filter_fragment_0; any other view,
        // including one with no tag, throws with the tag it found in the message.
        if ("layout/flashcard_filter_fragment_0".equals(view.getTag())) {
            return new FlashcardFilterFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Built once when the class loads; each put sets a view's slot, and that slot must match
        // the index the constructor casts, e.g. clearFilter is put at 2 and read from bindings[2]
        // as a CustomTextView.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.filterTextHeader, 1);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.clearFilter, 2);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.doneFilter, 3);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.sectionTextHeader, 4);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.sectionText, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.subjectTextHeader, 6);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.subjectText, 7);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.systemTextHeader, 8);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.subDivisionTV, 9);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.systemText, 10);
        sViewsWithIds.put(R.id.modeTextHeader, 11);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.modeList, 12);
        sViewsWithIds.put(R.id.shuffleTextHeader, 13);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.shuffleSwitchButton, 14);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.filterItemLayout, 15);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.itemHeader, 16);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.filterBack, 17);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.filterItemList, 18);
    }
}
