/*
 * Binds a Step2CsDiagnosis and an integer color mode onto a LinearLayout that holds two header
 * labels and two list containers, one for history findings and one for physical exam findings,
 * with list rows built from the edit_text_data_binding layout. Setters and change callbacks from
 * the diagnosis and its two observable lists only OR bits into the shared mDirtyFlags mask and
 * request a rebind. executeBindings later takes and clears that mask and updates only the views
 * whose inputs changed. Bit 0x1 is the history list, 0x2 the physical exam list, 0x4 the
 * diagnosis, 0x8 the color mode and 0x10 a full refresh.
 */
package com.garritec.databinding;

import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.adapters.ListBindingAdapters;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.collegeprep.R;

public class DiagnosisFindingsBindingSw600dpImpl extends DiagnosisFindingsBinding  {

    /**
     * Both statics stay null because mapBindings finds every view from the layout's binding tags
     * alone; there are no included layouts and no extra views mapped only by id.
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
    private int mOldAndroidLayoutEditTextDataBinding;
    /**
     * The layout id and color mode are shared by both lists, so whichever list was refreshed last
     * sets the previous values the other list sees.
     */
    private int mOldColorMode;
    private ObservableArrayList<String> mOldData1HistoryFindingsList;
    private ObservableArrayList<String> mOldData1PhysicalExamFindingsList;

    public DiagnosisFindingsBindingSw600dpImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns five views by index: 0 is the root layout, 1 and 3 are the header
        // labels, and 2 and 4 are the history and physical exam list containers, as the casts
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiagnosisFindingsBindingSw600dpImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding can register, matching local field ids
        // 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Each tag is cleared once the view is held in a field, so the mapping tag does not stay
        // on the view.
        this.historyFindingsList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.physicalExamFindingsList.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which replaces the initial all-ones value; 0x10
                // alone passes every mask tested in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a list callback.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the color mode and is unboxed, so it needs a non-null Integer; id 5 is
        // the diagnosis; any other id is ignored and reported with false.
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
        // Observers of this binding hear that variable 3 changed before the rebind is queued; the
        // views change only later, in executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setData1(@Nullable Step2CsDiagnosis Data1) {
        // Registering slot 2 first moves the change listener off the previous diagnosis and onto
        // the new one, or drops it when Data1 is null, so a replaced object no longer triggers
        // rebinds.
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
        // Routes a change callback by the slot it was registered in. Returning true makes the base
        // class schedule a rebind; false ignores the event.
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
        // Only field id 0 on the list is acted on, and it marks just the history container for a
        // refresh.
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
        // Id 0 marks the whole diagnosis (0x4), which rereads both lists; id 22 marks only the
        // history list and id 48 only the physical exam list; any other id returns false and
        // causes no rebind.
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
            // The mask is copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for another pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorMode = mColorMode;
        Step2CsDiagnosis Data1 = mData1;
        ObservableArrayList<String> data1PhysicalExamFindingsList = null;
        int data1PhysicalExamFindingsListHeaderFontColor = 0;
        int data1HistoryFindingsListHeaderFontColor = 0;
        ObservableArrayList<String> data1HistoryFindingsList = null;

        // 0x1f covers every input bit; when none is set, no getter runs and no registration
        // changes.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is the color mode or the full-refresh bit; header colors are recomputed only
            // then.
            if ((dirtyFlags & 0x18L) != 0) {

                    // read colorMode == 1
                boolean colorModeJavaLangObjectNull = (colorMode) == (1);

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
                // Color mode 1 gives header_dark_gray headers, and any other value, including the
                // default 0, gives white; each color is resolved through its own label.
                data1HistoryFindingsListHeaderFontColor = ((colorModeJavaLangObjectNull) ? (getColorFromResource(mboundView1, R.color.header_dark_gray)) : (getColorFromResource(mboundView1, R.color.white)));
            }
            // 0x1d is the history list, diagnosis, color mode or full bit. For example, a change
            // inside the physical exam list sets only 0x2, and 0x2 & 0x1d is 0, so the history
            // list is neither reread nor redrawn.
            if ((dirtyFlags & 0x1dL) != 0) {


                    // read data1 != null ? data1.historyFindingsList : @null
                if (Data1 != null) {
                    data1HistoryFindingsList = Data1.getHistoryFindingsList();
                }
                // Runs even when the list is null, so a list the diagnosis no longer returns stops
                // sending callbacks and slot 0 tracks the current one.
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

            // The adapter receives the list, row layout and color mode from the previous pass
            // along with the current ones; the old fields are overwritten only further down, after
            // both adapter calls.
            ListBindingAdapters.setEntries(this.historyFindingsList, mOldData1HistoryFindingsList, mOldAndroidLayoutEditTextDataBinding, mOldColorMode, data1HistoryFindingsList, com.garritec.R.layout.edit_text_data_binding, colorMode);
        }
        // Colors are applied only in passes that computed them; otherwise both locals are still 0,
        // which would set a transparent text color.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setTextColor(data1HistoryFindingsListHeaderFontColor);
            this.mboundView3.setTextColor(data1PhysicalExamFindingsListHeaderFontColor);
        }
        // Mirrors the history case with mask 0x1e, so a change inside only the history list (0x1)
        // leaves this container untouched.
        if ((dirtyFlags & 0x1eL) != 0) {

            ListBindingAdapters.setEntries(this.physicalExamFindingsList, mOldData1PhysicalExamFindingsList, mOldAndroidLayoutEditTextDataBinding, mOldColorMode, data1PhysicalExamFindingsList, com.garritec.R.layout.edit_text_data_binding, colorMode);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Saved only for a list that was actually handed to the adapter, so the next pass
            // passes back what this container last received.
            mOldData1HistoryFindingsList = data1HistoryFindingsList;
            mOldAndroidLayoutEditTextDataBinding = com.garritec.R.layout.edit_text_data_binding;
            mOldColorMode = colorMode;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            mOldData1PhysicalExamFindingsList = data1PhysicalExamFindingsList;
            mOldAndroidLayoutEditTextDataBinding = com.garritec.R.layout.edit_text_data_binding;
            mOldColorMode = colorMode;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
