/*
 * Implements DiagnosisFindingsSubmittedBinding by filling its two list containers and two header
 * labels from a Step2CsDiagnosis and an integer color mode, with list rows built from the
 * non_edit_text_data_binding layout. setData1, setColorMode and the change listeners on the
 * diagnosis and its observable lists only mark bits in mDirtyFlags and request a rebind.
 * executeBindings then takes the mask and updates each view only if one of its inputs is marked.
 * The bits are 0x1 for the history list, 0x2 for the physical exam list, 0x4 for the diagnosis,
 * 0x8 for the color mode and 0x10 for a full refresh.
 */
package com.garritec.databinding;

import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.adapters.ListBindingAdapters;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.collegeprep.R;

public class DiagnosisFindingsSubmittedBindingImpl extends DiagnosisFindingsSubmittedBinding  {

    /**
     * No included layouts and no extra id-only views, so mapBindings finds the five views through
     * their binding tags alone.
     */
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
    // values last passed to the list adapters
    private int mOldAndroidLayoutNonEditTextDataBinding;
    /**
     * The row layout and color mode fields are written by either list's refresh, so both lists
     * share one record of the previous values.
     */
    private int mOldColorMode;
    private ObservableArrayList<String> mOldData1HistoryFindingsList;
    private ObservableArrayList<String> mOldData1PhysicalExamFindingsList;

    public DiagnosisFindingsSubmittedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are indexed as the casts below read them: 0 is the root, 1 and 3 are the
        // header labels, and 2 and 4 are the history and physical exam containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiagnosisFindingsSubmittedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are reserved: 0 for the history list, 1 for the physical exam
        // list and 2 for the diagnosis.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.historyFindingsList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.physicalExamFindingsList.setTag(null);
        setRootTag(root);
        // Queues the first bind so both lists and headers are filled before any variable arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single full-refresh bit, which
                // every mask in executeBindings includes.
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
        // Id 3 carries the color mode as an Integer that is unboxed, so null is not accepted; id 5
        // carries the diagnosis; other ids return false.
        if (3 == variableId) {
            setColorMode((Integer) variable);
        }
        else if (5 == variableId) {
            setData1((Step2CsDiagnosis) variable);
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
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding are told variable 3 changed; the label colors and lists are
        // updated only in the later pass.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setData1(@Nullable Step2CsDiagnosis Data1) {
        // Moving the slot 2 registration before storing the field detaches the old diagnosis, so
        // only the current one, if any, can mark bits.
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
        // A true result from a handler lets the base class queue a rebind; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeData1HistoryFindingsList((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 1 :
                return onChangeData1PhysicalExamFindingsList((android.databinding.ObservableArrayList<String>) object, fieldId);
            case 2 :
                return onChangeData1((Step2CsDiagnosis) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData1HistoryFindingsList(android.databinding.ObservableArrayList<String> Data1HistoryFindingsList, int fieldId) {
        // Only field id 0 is acted on here, and it marks only bit 0x1, so the physical exam
        // container is not touched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1PhysicalExamFindingsList(android.databinding.ObservableArrayList<String> Data1PhysicalExamFindingsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData1(Step2CsDiagnosis Data1, int fieldId) {
        // Id 0 marks the whole diagnosis and so rereads both lists; id 22 marks only the history
        // list; id 48 marks only the physical exam list; every other id returns false.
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
            // Copying and zeroing under the lock means bits set during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMode = mColorMode;
        Step2CsDiagnosis Data1 = mData1;
        ObservableArrayList<String> data1PhysicalExamFindingsList = null;
        int data1PhysicalExamFindingsListHeaderFontColor = 0;
        int data1HistoryFindingsListHeaderFontColor = 0;
        ObservableArrayList<String> data1HistoryFindingsList = null;

        // With no input bit set, nothing below runs except checks that also fail.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // read colorMode == 1
                boolean colorModeJavaLangObjectNull = (colorMode) == (1);

                // Color mode 1 selects header_dark_gray for both labels; 0 or any other value
                // selects white, resolved through each label's resources.
                if((dirtyFlags & 0x18L) != 0) {
                    if(colorModeJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                // read colorMode == 1 ? @color/header_dark_gray : @color/white
                data1PhysicalExamFindingsListHeaderFontColor = ((colorModeJavaLangObjectNull) ? (getColorFromResource(mboundView3, R.color.header_dark_gray)) : (getColorFromResource(mboundView3, R.color.white)));
                data1HistoryFindingsListHeaderFontColor = ((colorModeJavaLangObjectNull) ? (getColorFromResource(mboundView1, R.color.header_dark_gray)) : (getColorFromResource(mboundView1, R.color.white)));
            }
            // The history list is reread when its own bit, the diagnosis, the color mode or the
            // full bit is set. For example, setColorMode(1) sets 0x8, and 0x8 & 0x1d is nonzero,
            // so the list is passed to the adapter again with the new mode.
            if ((dirtyFlags & 0x1dL) != 0) {


                    // read data1 != null ? data1.historyFindingsList : @null
                if (Data1 != null) {
                    data1HistoryFindingsList = Data1.getHistoryFindingsList();
                }
                // Called even with null so slot 0 always follows the list the current diagnosis
                // returns and drops any earlier one.
                updateRegistration(0, data1HistoryFindingsList);
            }
            if ((dirtyFlags & 0x1eL) != 0) {

                    // read data1 != null ? data1.physicalExamFindingsList : @null
                if (Data1 != null) {
                    data1PhysicalExamFindingsList = Data1.getPhysicalExamFindingsList();
                }
                updateRegistration(1, data1PhysicalExamFindingsList);
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Both the previous list, row layout and color mode and the current ones go to the
            // adapter; the old fields change only after both adapter calls below.
            ListBindingAdapters.setEntries(this.historyFindingsList, mOldData1HistoryFindingsList, mOldAndroidLayoutNonEditTextDataBinding, mOldColorMode, data1HistoryFindingsList, com.garritec.R.layout.non_edit_text_data_binding, colorMode);
        }
        // Skipped when the colors were not computed, since both locals would still hold 0, a
        // transparent color.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setTextColor(data1HistoryFindingsListHeaderFontColor);
            this.mboundView3.setTextColor(data1PhysicalExamFindingsListHeaderFontColor);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // Under mask 0x1e, a change inside the history list alone (0x1) gives 0 here, so this
            // container keeps its rows.
            ListBindingAdapters.setEntries(this.physicalExamFindingsList, mOldData1PhysicalExamFindingsList, mOldAndroidLayoutNonEditTextDataBinding, mOldColorMode, data1PhysicalExamFindingsList, com.garritec.R.layout.non_edit_text_data_binding, colorMode);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Recorded only after this list was handed to the adapter, so the next pass sees what
            // that container last received.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
