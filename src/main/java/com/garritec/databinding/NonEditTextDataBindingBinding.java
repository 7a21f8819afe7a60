/*
 * Binds the non_edit_text_data_binding layout, a HorizontalScrollView around one CustomTextView,
 * to four variables. Only colorMode and data1 reach the view: their setters set dirty bits 0x4 and
 * 0x8 and request a rebind. index and type are only stored and never trigger a rebind.
 * executeBindings clears the flags, picks a text color from colorMode, and picks the text and its
 * visibility from data1. It applies each group only when that group's own bit or the full-refresh
 * bit 0x10 is set.
 */
package com.garritec.databinding;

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
import android.widget.HorizontalScrollView;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class NonEditTextDataBindingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final HorizontalScrollView mboundView0;
    @NonNull
    private final CustomTextView mboundView1;
    @Nullable
    private int mColorMode;
    @Nullable
    private String mData1;
    @Nullable
    private int mIndex;
    @Nullable
    private String mType;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NonEditTextDataBindingBinding(@NonNull DataBindingComponent component,
            @NonNull View root) {
        // 0 observed fields, so onFieldChange has nothing to handle; mapBindings puts the root at
        // index 0 and the text view at index 1.
        super(component, root, 0);
        final Object[] bindings = mapBindings(component, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (HorizontalScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 forces both groups in executeBindings, because masks 0x14 and 0x18 each
                // include it.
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
        // Ids 24 and 3 are unboxed into int parameters, so a null Integer for either throws
        // NullPointerException. An unknown id returns false.
        if (24 == variableId) {
            setIndex((Integer) variable);
        }
        else if (64 == variableId) {
            setType((String) variable);
        }
        else if (3 == variableId) {
            setColorMode((Integer) variable);
        }
        else if (5 == variableId) {
            setData1((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No dirty bit is set and no rebind is requested, so a new index does not by itself change the
     * view.
     */
    public void setIndex(int Index) {
        this.mIndex = Index;
    }
    public int getIndex() {
        return mIndex;
    }
    /**
     * Like setIndex, this stores the value without marking anything dirty.
     */
    public void setType(@Nullable String Type) {
        this.mType = Type;
    }
    @Nullable
    public String getType() {
        return mType;
    }
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        // Bit 0x4 selects the color group in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public int getColorMode() {
        return mColorMode;
    }
    public void setData1(@Nullable String Data1) {
        this.mData1 = Data1;
        // Bit 0x8 selects the text and visibility group.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public String getData1() {
        return mData1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change callback returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the flags under the lock; a setter called meanwhile sets new bits and
            // requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorModeInt1 = 0;
        java.lang.String data1JavaLangStringNull = null;
        boolean colorModeInt1Int11 = false;
        int colorModelInt = 0;
        int dataIndexJavaLangStringNull1Int0 = 0;
        boolean data1HasText = false;

        // Both values are read on every pass, but each is used only inside its masked block below.
        colorModeInt1 = mColorMode;
        data1JavaLangStringNull = mData1;


        if ((dirtyFlags & 0x14L) != 0) {
                // Only colorMode 1 gives dark_gray. Any other value, such as 0 or 2, gives white,
                // and both colors are resolved through the text view.
                if(colorModeInt1 == 1) {
                    colorModeInt1Int11 = true;
                } else {
                    colorModeInt1Int11 = false;
                }
            // Bits 0x100 and 0x80 record which branch was taken, in the local copy of the flags
            // only.
            if((dirtyFlags & 0x14L) != 0) {
                if(colorModeInt1Int11) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read (colorMode == 1) ? @color/dark_gray : @color/white
                colorModelInt = colorModeInt1Int11 ? getColorFromResource(mboundView1, R.color.dark_gray) : getColorFromResource(mboundView1, R.color.white);
        }

        if ((dirtyFlags & 0x18L) != 0) {
                // A null data1 leaves the length at 0, so null and an empty string end up the
                // same.
                if (data1JavaLangStringNull != null) {
                    dataIndexJavaLangStringNull1Int0 = data1JavaLangStringNull.length();
                }


                // read data1.length() > 0
                data1HasText = dataIndexJavaLangStringNull1Int0 > 0;
            // Bits 0x40 and 0x20 record the branch in the local flags only.
            if((dirtyFlags & 0x18L) != 0) {
                if(data1HasText) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read data1.length() > 0 ? View.VISIBLE : View.GONE
                dataIndexJavaLangStringNull1Int0 = data1HasText ? View.VISIBLE : View.GONE;
        }
        // By now the variable that held the length holds a visibility: "abc" gives length 3 and
        // View.VISIBLE, while null or "" gives View.GONE.
        if ((dirtyFlags & 0x18L) != 0) {

            // The text is written first, then the view is shown or hidden by whether that text had
            // any characters.
            TextViewBindingAdapter.setText(this.mboundView1, data1JavaLangStringNull);
            this.mboundView1.setVisibility(dataIndexJavaLangStringNull1Int0);
        }
        // Color is applied on its own, so a change to data1 alone leaves the text color untouched.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mboundView1.setTextColor(colorModelInt);
        }
    }
    @NonNull
    public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NonEditTextDataBindingBinding)DataBindingUtil.<NonEditTextDataBindingBinding>inflate(inflater, com.garritec.R.layout.non_edit_text_data_binding, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garritec.R.layout.non_edit_text_data_binding, null, false), bindingComponent);
    }
    @NonNull
    public static NonEditTextDataBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NonEditTextDataBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws RuntimeException.
        if (!"layout/non_edit_text_data_binding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NonEditTextDataBindingBinding(bindingComponent, view);
    }
}
