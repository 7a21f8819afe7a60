/*
 * Binds the test-date popup layout variant that includes the cpa_calender_image view, so
 * cpaCalenderImage is a real view here. The binding logic otherwise follows the same flag scheme:
 * setters and observable callbacks OR bits into mDirtyFlags under the instance lock and request a
 * rebind. executeBindings snapshots and clears the bits, then recomputes the error text (mask
 * 0x11), its visibility (0x12) and the two button labels (0x18). The bit 0x10, which invalidateAll
 * writes alone, matches all three masks.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class TestDatePopupActivityBindingSw600dpImpl extends TestDatePopupActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.testDateHeaderTv, 4);
        sViewsWithIds.put(R.id.cpa_calender_image, 5);
        sViewsWithIds.put(R.id.cpa_calenderLayout, 6);
        sViewsWithIds.put(R.id.calendar_view, 7);
        sViewsWithIds.put(R.id.button_footer, 8);
    }

    /**
     * Builds a bindings array of 9 slots, one more than the layout without the image, because the
     * image takes slot 5.
     */
    public TestDatePopupActivityBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TestDatePopupActivityBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers 2 observable slots. Slot 5 becomes cpaCalenderImage, and the header is at slot
        // 4 here instead of 5, so the indexes must stay in step with sViewsWithIds.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.CalendarView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[0]
            );
        // Removes the lookup tags from the four bound views once they are resolved, then ties the
        // root to this binding and queues the first full bind.
        this.laterBtn.setTag(null);
        this.showErrorErrorTV.setTag(null);
        this.submitBtn.setTag(null);
        this.testDatePopupLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x10 replaces any pending bits. Since 0x10 & 0x11, 0x10 & 0x12 and 0x10 & 0x18 are all
     * nonzero, the next pass redraws everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is pending, including the all-ones initial value before invalidateAll
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a numeric variable id to a setter: 40 to isTablet, 28 to isDateError, 58 to
     * showErrorMessage, 29 to isDateSet. Other ids return false without side effects.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setIsTablet((Boolean) variable);
        }
        else if (28 == variableId) {
            setIsDateError((ObservableBoolean) variable);
        }
        else if (58 == variableId) {
            setShowErrorMessage((ObservableBoolean) variable);
        }
        else if (29 == variableId) {
            setIsDateSet((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value without marking anything dirty, so it never triggers a rebind.
     */
    @Override
    public void setIsTablet(@Nullable Boolean IsTablet) {
        this.mIsTablet = IsTablet;
    }
    /**
     * Moves the slot-0 observer onto the new observable before storing it. Then it sets bit 0x1,
     * notifies id 28 and queues a rebind.
     */
    @Override
    public void setIsDateError(@Nullable ObservableBoolean IsDateError) {
        updateRegistration(0, IsDateError);
        this.mIsDateError = IsDateError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Works like setIsDateError but uses slot 1, bit 0x2 and id 58, so only the error view's
     * visibility is recomputed.
     */
    @Override
    public void setShowErrorMessage(@Nullable ObservableBoolean ShowErrorMessage) {
        updateRegistration(1, ShowErrorMessage);
        this.mShowErrorMessage = ShowErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, so only the two button labels are rebuilt on the next pass.
     */
    @Override
    public void setIsDateSet(@Nullable Boolean IsDateSet) {
        this.mIsDateSet = IsDateSet;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Dispatches an observable callback by the slot index it was registered under. Unregistered
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsDateError((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowErrorMessage((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // field id 0 means every property of the observable changed
    private boolean onChangeIsDateError(ObservableBoolean IsDateError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any fieldId other than 0 is ignored and reports no change.
     */
    private boolean onChangeShowErrorMessage(ObservableBoolean ShowErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock before doing any work. Bits set by a setter
     * that runs concurrently then wait for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringTestDateService = null;
        boolean isDateErrorGet = false;
        boolean showErrorMessageGet = false;
        int androidVisibilityInvisibleViewGONE = 0;
        android.databinding.ObservableBoolean isDateError = mIsDateError;
        android.databinding.ObservableBoolean showErrorMessage = mShowErrorMessage;
        java.lang.String androidStringUpdateAndroidStringSubmit = null;
        boolean isDateSet = false;
        java.lang.String androidStringCancelAndroidStringSkip = null;

        // Runs when isDateError changed or after invalidateAll. A null observable leaves
        // isDateErrorGet false, which selects the test_date_service_error string.
        if ((dirtyFlags & 0x11L) != 0) {

                if (isDateError != null) {
                    // read isDateError.get()
                    isDateErrorGet = isDateError.get();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(isDateErrorGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read isDateError.get() ? @string/test_date_error : @string/test_date_service_error
                androidStringTestDateService = ((isDateErrorGet) ? showErrorErrorTV.getResources().getString(R.string.test_date_error) : showErrorErrorTV.getResources().getString(R.string.test_date_service_error));
        }
        // Runs on bit 0x2 or 0x10. The error view is shown only when showErrorMessage holds true;
        // otherwise it is set to GONE and takes no space.
        if ((dirtyFlags & 0x12L) != 0) {

                if (showErrorMessage != null) {
                    // read showErrorMessage.get()
                    showErrorMessageGet = showErrorMessage.get();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(showErrorMessageGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read showErrorMessage.get() ? View.VISIBLE : View.GONE
                androidVisibilityInvisibleViewGONE = (showErrorMessageGet ? View.VISIBLE : View.GONE);
        }
        // Runs on bit 0x8 or 0x10. safeUnbox maps a null mIsDateSet to false.
        if ((dirtyFlags & 0x18L) != 0) {

                // read isDateSet
                isDateSet = ViewDataBinding.safeUnbox(mIsDateSet);
            if((dirtyFlags & 0x18L) != 0) {
                if(isDateSet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // A true isDateSet gives the update and cancel strings; false gives submit and
                // skip.
                androidStringUpdateAndroidStringSubmit = ((isDateSet) ? submitBtn.getResources().getString(com.garritec.collegeprep.R.string.update) : submitBtn.getResources().getString(R.string.submit));
                androidStringCancelAndroidStringSkip = ((isDateSet) ? laterBtn.getResources().getString(R.string.cancel) : laterBtn.getResources().getString(R.string.skip));
        }
        // The texts are written only under the same masks that computed them, so a null string
        // here can only reach a view whose group was skipped, and that view is never written.
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.laterBtn, androidStringCancelAndroidStringSkip);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.submitBtn, androidStringUpdateAndroidStringSubmit);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showErrorErrorTV, androidStringTestDateService);
        }
        // Applies the VISIBLE or GONE value computed in the 0x12 group.
        if ((dirtyFlags & 0x12L) != 0) {
            this.showErrorErrorTV.setVisibility(androidVisibilityInvisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
