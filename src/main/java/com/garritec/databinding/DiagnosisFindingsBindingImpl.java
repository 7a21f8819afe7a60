/*
 * Colors two header text views by color mode and fills the history and physical exam containers
 * from the diagnosis's two observable string lists. Three local slots are observed: the history
 * list (0), the physical exam list (1) and the diagnosis (2). Every change to one of them sets a
 * bit in mDirtyFlags. executeBindings reads the current lists from the diagnosis and registers
 * listeners on them again. It then passes each container to ListBindingAdapters.setEntries with
 * both the previously bound list, layout and color mode and the new ones, and finally stores the
 * new values as the old ones for the next pass.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.adapters.ListBindingAdapters;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class DiagnosisFindingsBindingImpl extends DiagnosisFindingsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * These fields keep the previous setEntries arguments; the layout and color mode are shared by
     * both lists and are overwritten whenever either list is rebound.
     */
    private int mOldAndroidLayoutEditTextDataBinding;
    private int mOldColorMode;
    private ObservableArrayList<String> mOldData1HistoryFindingsList;
    private ObservableArrayList<String> mOldData1PhysicalExamFindingsList;
    /**
     * Bits: 1 history list, 2 physical exam list, 4 diagnosis, 8 color mode, 16 full refresh.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CustomTextView mboundView1;
    @NonNull
    private final CustomTextView mboundView3;

    public DiagnosisFindingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DiagnosisFindingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots. Binding slots 2 and 4 are the history and physical exam
        // containers, and slots 1 and 3 are the header text views.
        super(bindingComponent, root, 3, (LinearLayout) bindings[2], (LinearLayout) bindings[4]);
        this.mDirtyFlags = -1;
        // Clearing the tag once the view is resolved frees the view's tag for normal use.
        this.historyFindingsList.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.physicalExamFindingsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 falls within every mask, so the next pass recolors the headers and rebuilds
            // both lists.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only ids 3 and 5 are accepted; a null variable for id 3 throws when it is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setColorMode(((Integer) variable).intValue());
        } else if (5 != variableId) {
            return false;
        } else {
            setData1((Step2CsDiagnosis) variable);
        }
        return true;
    }

    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized (this) {
            // Bit 8 falls within masks 24, 29 and 30, so a mode change recolors the headers and
            // also rebinds both lists with the new mode.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setData1(@Nullable Step2CsDiagnosis Data1) {
        // Slot 2 moves the listener to the new diagnosis; bit 4 reloads both lists from it.
        updateRegistration(2, Data1);
        this.mData1 = Data1;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData1HistoryFindingsList((ObservableArrayList) object, fieldId);
            case 1:
                return onChangeData1PhysicalExamFindingsList((ObservableArrayList) object, fieldId);
            case 2:
                return onChangeData1((Step2CsDiagnosis) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Changes to the list's contents arrive with field id 0; this sets bit 1, which reruns the
     * history setEntries call.
     */
    private boolean onChangeData1HistoryFindingsList(ObservableArrayList<String> list, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeData1PhysicalExamFindingsList(ObservableArrayList<String> list, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Field 0 marks the whole diagnosis (bit 4). Id 22 marks only the history list (bit 1) and id
     * 48 only the physical exam list (bit 2), so replacing one list on the diagnosis rebinds just
     * that container.
     */
    private boolean onChangeData1(Step2CsDiagnosis Data1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 48) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int colorMode = this.mColorMode;
        Step2CsDiagnosis data1 = this.mData1;
        int mboundView3TextColor = 0;
        ObservableArrayList<String> data1HistoryFindingsList = null;
        ObservableArrayList<String> data1PhysicalExamFindingsList = null;
        int mboundView1TextColor = 0;
        // Mask 31 covers every input bit, so nothing is computed unless a bit is set.
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 24) != 0) {
                boolean colorModeColorMode1;
                // Mode 1 gives both headers header_dark_gray; any other mode gives white.
                if (colorMode == 1) {
                    colorModeColorMode1 = true;
                } else {
                    colorModeColorMode1 = false;
                }
                if ((dirtyFlags & 24) != 0) {
                    if (colorModeColorMode1) {
                        dirtyFlags |= 64;
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 32;
                        dirtyFlags |= 128;
                    }
                }
                mboundView3TextColor = getColorFromResource(this.mboundView3, colorModeColorMode1 ? R.color.header_dark_gray : R.color.white);
                mboundView1TextColor = getColorFromResource(this.mboundView1, colorModeColorMode1 ? R.color.header_dark_gray : R.color.white);
            }
            if ((29 & dirtyFlags) != 0) {
                if (data1 != null) {
                    // A null diagnosis leaves the list null, and registering null then drops the
                    // listener on the earlier list.
                    data1HistoryFindingsList = data1.getHistoryFindingsList();
                }
                // Registering on every pass keeps the listener on the list the diagnosis holds
                // now, so in-place edits to that list set bit 1.
                updateRegistration(0, data1HistoryFindingsList);
            }
            if ((30 & dirtyFlags) != 0) {
                if (data1 != null) {
                    data1PhysicalExamFindingsList = data1.getPhysicalExamFindingsList();
                }
                updateRegistration(1, data1PhysicalExamFindingsList);
            }
        }
        // Mask 29 is bits 1, 4, 8 and 16: the list itself, the diagnosis, the color mode or a full
        // refresh. For example, setColorMode(1) alone sets bit 8, which passes masks 24, 29 and
        // 30, so the headers and both lists are all redone.
        if ((29 & dirtyFlags) != 0) {
            ListBindingAdapters.setEntries(this.historyFindingsList, this.mOldData1HistoryFindingsList, this.mOldAndroidLayoutEditTextDataBinding, this.mOldColorMode, data1HistoryFindingsList, com.garritec.R.layout.edit_text_data_binding, colorMode);
        }
        if ((24 & dirtyFlags) != 0) {
            this.mboundView1.setTextColor(mboundView1TextColor);
            this.mboundView3.setTextColor(mboundView3TextColor);
        }
        // Mask 30 is bits 2, 4, 8 and 16, the physical exam list's counterpart of mask 29.
        if ((dirtyFlags & 30) != 0) {
            ListBindingAdapters.setEntries(this.physicalExamFindingsList, this.mOldData1PhysicalExamFindingsList, this.mOldAndroidLayoutEditTextDataBinding, this.mOldColorMode, data1PhysicalExamFindingsList, com.garritec.R.layout.edit_text_data_binding, colorMode);
        }
        // The old values are saved only after both setEntries calls, so each call still receives
        // what the previous pass bound.
        if ((29 & dirtyFlags) != 0) {
            this.mOldData1HistoryFindingsList = data1HistoryFindingsList;
            this.mOldAndroidLayoutEditTextDataBinding = com.garritec.R.layout.edit_text_data_binding;
            this.mOldColorMode = colorMode;
        }
        if ((dirtyFlags & 30) != 0) {
            this.mOldData1PhysicalExamFindingsList = data1PhysicalExamFindingsList;
            this.mOldAndroidLayoutEditTextDataBinding = com.garritec.R.layout.edit_text_data_binding;
            this.mOldColorMode = colorMode;
        }
    }
}
