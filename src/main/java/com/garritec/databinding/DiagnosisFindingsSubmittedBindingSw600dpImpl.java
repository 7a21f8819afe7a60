/*
 * Binds a Step2CsDiagnosis bean and an integer colour mode onto a layout of two header text views
 * and two LinearLayout lists. Setters and change callbacks from the bean and its two
 * ObservableArrayList fields only set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits and redoes only the work they cover. Bit 0x1 marks the history
 * list, 0x2 the physical-exam list, 0x4 the bean, 0x8 the colour mode and 0x10 a full refresh.
 * Both lists are filled through ListBindingAdapters.setEntries with the non_edit_text_data_binding
 * row layout, and the values passed on each pass are kept in the mOld fields for the next one.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.collegeprep.R;

public class DiagnosisFindingsSubmittedBindingSw600dpImpl extends DiagnosisFindingsSubmittedBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public DiagnosisFindingsSubmittedBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views into an array indexed as the private constructor
        // reads it: 0 the outer LinearLayout, 1 and 3 the header text views, and 2 and 4 the two
        // list containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiagnosisFindingsSubmittedBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 matches the observable slots 0, 1 and 2 that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Each bound view's tag is cleared once the view is held in a field, and the root gets the
        // binding through setRootTag instead.
        this.historyFindingsList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.physicalExamFindingsList.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any earlier bits. This loses nothing, because
                // 0x10 falls inside every mask tested in executeBindings (0x1f, 0x18, 0x1d and
                // 0x1e), so each block runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from the moment a setter or change callback sets a bit until
            // the next executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 3 and 5 leave the binding untouched and return false, telling the caller
        // this layout has no such variable.
        if (3 == variableId) {
            setColorMode((int) variable);
        }
        else if (5 == variableId) {
            setData1((com.garritec.bean.Step2CsDiagnosis) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            // Bit 0x8 is tested by the 0x18 colour block and by both list masks. A mode change
            // therefore recolours the headers and also rebinds both lists with the new mode.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setData1(@Nullable com.garritec.bean.Step2CsDiagnosis Data1) {
        // Slot 2 follows the bean so that its property notifications reach onChangeData1. The bean
        // bit 0x4 lies in both list masks, so a new bean re-reads both lists.
        updateRegistration(2, Data1);
        this.mData1 = Data1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 is the history list, 1
        // the physical-exam list and 2 the bean. A true result means a rebind was scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeData1HistoryFindingsList((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeData1PhysicalExamFindingsList((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData1((com.garritec.bean.Step2CsDiagnosis) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData1HistoryFindingsList(android.databinding.ObservableArrayList<java.lang.String> Data1HistoryFindingsList, int fieldId) {
        // A notification with fieldId 0 from the history list sets only bit 0x1, so only that list
        // is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1PhysicalExamFindingsList(android.databinding.ObservableArrayList<java.lang.String> Data1PhysicalExamFindingsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1(com.garritec.bean.Step2CsDiagnosis Data1, int fieldId) {
        // Property id 0 dirties the whole bean (0x4, which re-reads both lists), id 22 sets only
        // the history bit 0x1 and id 48 only the physical-exam bit 0x2. Any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock. A change that arrives while views
            // are being updated then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMode = mColorMode;
        com.garritec.bean.Step2CsDiagnosis data1 = mData1;
        int data1TextColor = 0;
        int boundView0TextColor = 0;
        android.databinding.ObservableArrayList data1HistoryFindingsList = null;
        android.databinding.ObservableArrayList data1PhysicalExamFindingsList = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                    boolean isDataBinding0 = colorMode == 1;
                if((dirtyFlags & 0x18L) != 0) {
                    if(isDataBinding0) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // Mode 1 gives header_dark_gray text on both headers, and any other value, 0
                // included, gives white. For example, setColorMode(2) sets 0x8, 0x8 & 0x18 is
                // nonzero, and both headers turn white.
                data1TextColor = isDataBinding0 ? getColorFromResource(mboundView3, R.color.header_dark_gray) : getColorFromResource(mboundView3, R.color.white);
                boundView0TextColor = isDataBinding0 ? getColorFromResource(mboundView1, R.color.header_dark_gray) : getColorFromResource(mboundView1, R.color.white);
            }
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (data1 != null) {
                        // read data1.historyFindingsList
                        data1HistoryFindingsList = data1.getHistoryFindingsList();
                    }
                // Slot 0 is re-pointed at the bean's current history list, or at null when there
                // is no bean, so later edits to that list come back as onFieldChange case 0.
                updateRegistration(0, data1HistoryFindingsList);
            }
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (data1 != null) {
                        // read data1.physicalExamFindingsList
                        data1PhysicalExamFindingsList = data1.getPhysicalExamFindingsList();
                    }
                updateRegistration(1, data1PhysicalExamFindingsList);
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Mask 0x1d covers the history list, bean, colour mode and full-refresh bits. The
            // adapter receives the previously bound list, row layout and mode next to the new
            // ones.
            com.garritec.adapters.ListBindingAdapters.setEntries(this.historyFindingsList, mOldData1HistoryFindingsList, mOldAndroidLayoutNonEditTextDataBinding, mOldColorMode, data1HistoryFindingsList, com.garritec.R.layout.non_edit_text_data_binding, colorMode);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView1.setTextColor(boundView0TextColor);
            this.mboundView3.setTextColor(data1TextColor);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            com.garritec.adapters.ListBindingAdapters.setEntries(this.physicalExamFindingsList, mOldData1PhysicalExamFindingsList, mOldAndroidLayoutNonEditTextDataBinding, mOldColorMode, data1PhysicalExamFindingsList, com.garritec.R.layout.non_edit_text_data_binding, colorMode);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // The old values are recorded only after both setEntries calls, so each call was
            // handed the previous pass's values. mOldColorMode and the layout field are shared by
            // both lists.
            mOldData1HistoryFindingsList = data1HistoryFindingsList;
            mOldAndroidLayoutNonEditTextDataBinding = com.garritec.R.layout.non_edit_text_data_binding;
            mOldColorMode = colorMode;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            mOldData1PhysicalExamFindingsList = data1PhysicalExamFindingsList;
            mOldAndroidLayoutNonEditTextDataBinding = com.garritec.R.layout.non_edit_text_data_binding;
            mOldColorMode = colorMode;
        }
    }
    /**
     * Values from the previous executeBindings pass, passed to setEntries as its old arguments.
     */
    private android.databinding.ObservableArrayList<java.lang.String> mOldData1HistoryFindingsList;
    private int mOldAndroidLayoutNonEditTextDataBinding;
    private int mOldColorMode;
    private android.databinding.ObservableArrayList<java.lang.String> mOldData1PhysicalExamFindingsList;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
