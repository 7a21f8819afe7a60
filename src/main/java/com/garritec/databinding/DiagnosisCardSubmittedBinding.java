/*
 * Binds a Step2CsDiagnosis, a zero-based index and a color mode to a card whose root LinearLayout
 * holds a title CustomTextView and two included child bindings. Each setter stores its value, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose bits are set: the title text and color on its
 * own view, the diagnosis title and color mode on the non-edit-text child, and the whole diagnosis
 * and color mode on the findings child. Change events from the registered diagnosis come in
 * through onFieldChange and set the same bits, so the next pass refreshes the affected views.
 */
package com.garritec.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Step2CsDiagnosis;
import com.garritec.customcontrol.customviews.CustomTextView;

public class DiagnosisCardSubmittedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private int mColorMode;
    @Nullable
    private Step2CsDiagnosis mData1;
    @Nullable
    private int mIndex;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final NonEditTextDataBindingBinding mboundView01;
    @Nullable
    private final DiagnosisFindingsSubmittedBinding mboundView02;
    @NonNull
    private final CustomTextView mboundView1;

    static {
        // Four binding slots: the root at 0, the title view at 1, and the two included layouts at
        // 2 and 3, both declared under the root at index 0.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"non_edit_text_data_binding", "diagnosis_findings_submitted"}, new int[]{2, 3}, new int[]{R.layout.non_edit_text_data_binding, R.layout.diagnosis_findings_submitted});
        sViewsWithIds = null;
    }

    public DiagnosisCardSubmittedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setData1 uses as local field id 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // mapBindings finds the views by their tags and fills a 4-slot array whose indices match
        // the slots declared in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (NonEditTextDataBindingBinding) bindings[2];
        // Registering each include as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (DiagnosisFindingsSubmittedBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView1 = (CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the views show the initial field values.
        invalidateAll();
    }

    /**
     * Bit 16 is part of every mask in executeBindings, so this refreshes every view; the children
     * are invalidated separately because this binding's flags do not cover them.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.mboundView01.invalidateAll();
        this.mboundView02.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either child still has unapplied changes.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 24, 3 and 5 are the same ids each setter passes to notifyPropertyChanged, and any other
     * id returns false. A null variable for id 24 or 3 throws when it is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (24 == variableId) {
            setIndex(((Integer) variable).intValue());
        } else if (3 == variableId) {
            setColorMode(((Integer) variable).intValue());
        } else if (5 != variableId) {
            return false;
        } else {
            setData1((Step2CsDiagnosis) variable);
        }
        return true;
    }

    /**
     * Bit 2 falls only within mask 18 in executeBindings, so an index change rebuilds just the
     * title string.
     */
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public int getIndex() {
        return this.mIndex;
    }

    /**
     * Bit 4 falls within mask 20, which recolors the title and passes the mode on to both
     * children.
     */
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public int getColorMode() {
        return this.mColorMode;
    }

    /**
     * updateRegistration moves the property listener at slot 0 from the previous diagnosis to this
     * one, so its change events reach onChangeData1; bit 1 refreshes the data sent to both
     * children.
     */
    public void setData1(@Nullable Step2CsDiagnosis Data1) {
        updateRegistration(0, Data1);
        this.mData1 = Data1;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public Step2CsDiagnosis getData1() {
        return this.mData1;
    }

    /**
     * Passes the lifecycle owner down so the included bindings observe with the same owner.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
        this.mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only slot 0, the diagnosis, is observed; a true result tells the framework to schedule a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData1((Step2CsDiagnosis) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the whole object changed and sets bit 1. Id 11 sets bit 8, which only mask
     * 25 checks, so it refreshes only the diagnosis title sent to the first child. Any other id is
     * ignored.
     */
    private boolean onChangeData1(Step2CsDiagnosis Data1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 11) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    protected void executeBindings() {
        String title;
        String data1DiagnosisTitle;
        long dirtyFlags;
        // Reading and clearing the flags in one step means a setter called during binding sets
        // fresh bits for the next pass, and those bits are not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int index = this.mIndex;
        int colorMode = this.mColorMode;
        Step2CsDiagnosis data1 = this.mData1;
        int colorModeColorMode1 = 0;
        if ((dirtyFlags & 18) != 0) {
            // Mask 18 is bits 2 and 16. For example, index 0 formats step2CsDiagnosisTitle with 1,
            // so the number shown starts at 1.
            title = this.mboundView1.getResources().getString(R.string.step2CsDiagnosisTitle, new Object[]{Integer.valueOf(index + 1)});
        } else {
            title = null;
        }
        // Mask 20 is bits 4 and 16. Mode 1 selects header_dark_gray; any other value selects
        // white.
        if (((dirtyFlags & 20) != 0) && colorMode == 1) {
            colorModeColorMode1 = 1;
        }
        if ((dirtyFlags & 20) != 0) {
            if (colorModeColorMode1 != 0) {
                dirtyFlags |= 64;
            } else {
                dirtyFlags |= 32;
            }
        }
        int titleTextColor;
        if ((dirtyFlags & 20) != 0) {
            CustomTextView colorView;
            int colorRes;
            if (colorModeColorMode1 != 0) {
                colorView = this.mboundView1;
                colorRes = com.garritec.collegeprep.R.color.header_dark_gray;
            } else {
                colorView = this.mboundView1;
                colorRes = com.garritec.collegeprep.R.color.white;
            }
            titleTextColor = getColorFromResource(colorView, colorRes);
        } else {
            titleTextColor = 0;
        }
        // Mask 25 is bits 1, 8 and 16: a new diagnosis, its field 11 changing, or a full refresh.
        // A null diagnosis gives a null title.
        if ((25 & dirtyFlags) != 0) {
            if (data1 != null) {
                data1DiagnosisTitle = data1.getDiagnosisTitle();
            } else {
                data1DiagnosisTitle = null;
            }
        } else {
            data1DiagnosisTitle = null;
        }
        // The children's setters record their own dirty bits, and their bindings run at the end of
        // this pass.
        if ((20 & dirtyFlags) != 0) {
            this.mboundView01.setColorMode(colorMode);
            this.mboundView02.setColorMode(colorMode);
            this.mboundView1.setTextColor(titleTextColor);
        }
        if ((25 & dirtyFlags) != 0) {
            this.mboundView01.setData1(data1DiagnosisTitle);
        }
        // Mask 17 leaves out bit 8, so a field-11 change alone does not send the diagnosis to the
        // findings child again.
        if ((17 & dirtyFlags) != 0) {
            this.mboundView02.setData1(data1);
        }
        if ((dirtyFlags & 18) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        // The children run after their inputs are set, so they bind the values just passed to them
        // in this same pass.
        executeBindingsOn(this.mboundView01);
        executeBindingsOn(this.mboundView02);
    }

    @NonNull
    public static DiagnosisCardSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisCardSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding registered for it.
        return (DiagnosisCardSubmittedBinding) DataBindingUtil.inflate(inflater, R.layout.diagnosis_card_submitted, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiagnosisCardSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisCardSubmittedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then binds the new root view.
        return bind(inflater.inflate(R.layout.diagnosis_card_submitted, null, false), bindingComponent);
    }

    @NonNull
    public static DiagnosisCardSubmittedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagnosisCardSubmittedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/diagnosis_card_submitted_0; a view with any other
        // tag, or no tag, throws.
        if ("layout/diagnosis_card_submitted_0".equals(view.getTag())) {
            return new DiagnosisCardSubmittedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
