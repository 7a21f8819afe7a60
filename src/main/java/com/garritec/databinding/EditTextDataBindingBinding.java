/*
 * Two-way binds one CustomEditText to the string at position index in a plain java.util.List, and
 * colours the field by an integer colour mode. setIndex, setList and setColorMode set bits 0x1,
 * 0x2 and 0x4 in mDirtyFlags and request a rebind. executeBindings reads and clears those bits,
 * writing the list entry into the text and the colours into the view. Typing goes the other way:
 * the InverseBindingListener, attached on a full-refresh pass, copies the current text back into
 * the list at the same index. The list is not observed, so direct changes to it reach the view
 * only after setList or setIndex is called again.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.collegeprep.R;

public class EditTextDataBindingBinding extends android.databinding.ViewDataBinding  {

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
    public final com.garritec.customcontrol.customviews.CustomEditText editText;
    // variables
    @Nullable
    private int mColorMode;
    @Nullable
    private String mData1;
    @Nullable
    private int mIndex;
    @Nullable
    private java.util.List<java.lang.String> mList;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of list.get(index)
            //         is list.set(index, );
            java.lang.String callbackArg0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            int index = mIndex;
            java.util.List<java.lang.String> list = mList;

            // ignored when the list is null or the index is out of range
            setTo(list, index, callbackArg0);
        }
    };

    public EditTextDataBindingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots means nothing is ever registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // A single view is collected: the EditText at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.editText = (com.garritec.customcontrol.customviews.CustomEditText) bindings[0];
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks 0x13 and 0x14 and in the 0x10 watcher test, so a full
                // refresh sets the text, the colours and the watcher.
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
        // Ids 24, 45, 3 and 5 map to the four setters; any other id returns false.
        if (24 == variableId) {
            setIndex((int) variable);
        }
        else if (45 == variableId) {
            setList((java.util.List<java.lang.String>) variable);
        }
        else if (3 == variableId) {
            setColorMode((int) variable);
        }
        else if (5 == variableId) {
            setData1((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x1 is in mask 0x13, so a new index re-reads list.get(index) into the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public int getIndex() {
        return mIndex;
    }
    public void setList(@Nullable java.util.List<java.lang.String> List) {
        this.mList = List;
        synchronized(this) {
            // The list is stored without registration, so only this setter or setIndex makes the
            // text re-read it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Nullable
    public java.util.List<java.lang.String> getList() {
        return mList;
    }
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            // 0x4 lies only in mask 0x14, so a mode change recolours the field without touching
            // its text.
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
    }
    @Nullable
    public String getData1() {
        return mData1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = mIndex;
        java.util.List<java.lang.String> list = mList;
        int colorMode = mColorMode;
        java.lang.String listGetIndex = null;
        int editTextTextColor = 0;
        int editTextBgColor = 0;

        // 0x13 covers the index, list and full-refresh bits. With no list, listGetIndex stays null
        // and that null is what setText receives.
        if ((dirtyFlags & 0x13L) != 0) {
            if (list != null) {
                // read list.get(index), null when the index is out of range
                listGetIndex = getFromList(list, index);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                    boolean isDataBinding0 = colorMode == 1;
                if((dirtyFlags & 0x14L) != 0) {
                    if(isDataBinding0) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // Mode 1 gives dark_gray text on background_gray, and any other mode gives white
                // text on black_3A3A3A. For example, setColorMode(0) sets 0x4, 0x4 & 0x14 is 0x4,
                // and the field turns white on the dark background.
                editTextTextColor = isDataBinding0 ? getColorFromResource(editText, R.color.dark_gray) : getColorFromResource(editText, R.color.white);
                editTextBgColor = isDataBinding0 ? getColorFromResource(editText, R.color.background_gray) : getColorFromResource(editText, com.garritec.R.color.black_3A3A3A);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The background becomes a solid drawable converted from the chosen colour int.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.editText, android.databinding.adapters.Converters.convertColorToDrawable(editTextBgColor));
            this.editText.setTextColor(editTextTextColor);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // On the first pass the text is set before the watcher below is attached, so loading
            // the initial value does not run the inverse listener.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, listGetIndex);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full-refresh passes. The three null callbacks leave just the
            // inverse listener, which drives the write-back into the list.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
