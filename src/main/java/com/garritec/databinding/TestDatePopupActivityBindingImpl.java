/*
 * Binds the test-date popup layout that has no calendar image. It resolves the views, tracks two
 * observable flags and the isDateSet value, and writes the button labels and the error text and
 * its visibility. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind,
 * and changes inside a registered observable set the same bits through onFieldChange.
 * executeBindings takes and clears those bits under the instance lock and rebuilds only the groups
 * whose mask matches: 0x1 for the error text, 0x2 for its visibility, 0x8 for the button labels.
 * The 0x10 bit set by invalidateAll matches all three groups.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class TestDatePopupActivityBindingImpl extends TestDatePopupActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 3 are not listed here;
     * mapBindings finds those views through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cpa_calenderLayout, 4);
        sViewsWithIds.put(R.id.testDateHeaderTv, 5);
        sViewsWithIds.put(R.id.calendar_view, 6);
        sViewsWithIds.put(R.id.button_footer, 7);
    }

    /**
     * mapBindings fills an array of 8 slots, numbered 0 to 7. The private constructor then unpacks
     * it by index.
     */
    public TestDatePopupActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TestDatePopupActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observable slots used by updateRegistration: 0 for isDateError and 1
        // for showErrorMessage. This layout has no calendar image, so cpaCalenderImage is passed
        // as null.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.CalendarView) bindings[6]
            , (android.widget.ImageView) null
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.support.v7.widget.CardView) bindings[0]
            );
        // Clears the tags that mapBindings used to locate the bound views. setRootTag then links
        // the root view back to this binding.
        this.laterBtn.setTag(null);
        this.showErrorErrorTV.setTag(null);
        this.submitBtn.setTag(null);
        this.testDatePopupLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the default labels and the hidden error
        // before any variable is set.
        invalidateAll();
    }

    /**
     * Assigns the flags instead of OR-ing them. 0x10 on its own matches every mask in
     * executeBindings, for example 0x10 & 0x11 = 0x10, so all views are rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because the flags start with
     * every bit set and invalidateAll leaves 0x10.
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
     * Sends each numeric variable id to its typed setter. An unknown id returns false. A value of
     * the wrong type fails the cast with ClassCastException.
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
     * Only stores the value. No dirty bit, notification or rebind follows, and no view in
     * executeBindings reads it.
     */
    @Override
    public void setIsTablet(@Nullable Boolean IsTablet) {
        this.mIsTablet = IsTablet;
    }
    /**
     * updateRegistration(0, …) moves the slot-0 listener from the old observable to the new one,
     * so later set() calls reach onFieldChange. Bit 0x1 then rebuilds the error text.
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
     * A plain Boolean, so a later change to the caller's own variable is not seen. Call this again
     * to refresh the labels through bit 0x8.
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
     * localFieldId is the slot index that was given to updateRegistration. Any other slot reports
     * no change.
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
     * Follows the same rule for slot 1. Returning true leaves bit 0x2 set, so the visibility is
     * rebuilt on the next pass.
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
     * Works on a local copy of the flags. A setter that runs during this pass sets fresh bits for
     * the next pass, and they are not lost.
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

        // 0x11 is 0x10 | 0x1. A null isDateError reads as false, which selects the
        // test_date_service_error string.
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
        // 0x12 is 0x10 | 0x2. A true value gives VISIBLE; false or a null observable gives GONE.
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
        // 0x18 is 0x10 | 0x8. Example: after only setIsDateSet the flags are 0x8, so 0x8 & 0x11
        // and 0x8 & 0x12 are both 0 and only this group runs.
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

                // The update string comes from the collegeprep R class, not com.garritec.R like the
                // other strings.
                androidStringUpdateAndroidStringSubmit = ((isDateSet) ? submitBtn.getResources().getString(com.garritec.collegeprep.R.string.update) : submitBtn.getResources().getString(R.string.submit));
                // safeUnbox turns a null mIsDateSet into false, so the buttons show submit and
                // skip. A value of true shows update and cancel.
                androidStringCancelAndroidStringSkip = ((isDateSet) ? laterBtn.getResources().getString(R.string.cancel) : laterBtn.getResources().getString(R.string.skip));
        }
        // View writes come after all values are computed and use the same masks. A view is touched
        // only when one of its inputs' bits was set.
        if ((dirtyFlags & 0x18L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.laterBtn, androidStringCancelAndroidStringSkip);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.submitBtn, androidStringUpdateAndroidStringSubmit);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showErrorErrorTV, androidStringTestDateService);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.showErrorErrorTV.setVisibility(androidVisibilityInvisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
