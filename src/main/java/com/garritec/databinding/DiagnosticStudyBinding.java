/*
 * Binds an ObservableList of strings, an integer colour mode and a DataBindingHandlers click
 * handler onto a layout with a header text view, a LinearLayout filled with edit_text_data_binding
 * rows, and an add-row text view. Setters and list-change callbacks set bits in mDirtyFlags (0x1
 * list, 0x2 handler, 0x4 colour mode, 0x8 full refresh) and request a rebind. executeBindings
 * reads and clears the bits and updates only what they cover. The handler is never applied to a
 * view; a click on the add-row view goes through mCallback35 to _internalCallbackOnClick, which
 * reads the handler at that moment. The static inflate and bind methods create the binding from a
 * LayoutInflater or from an already inflated view.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.collegeprep.R;

public class DiagnosticStudyBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener  {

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
    public final com.garritec.customcontrol.customviews.CustomTextView addDiagnosisRow;
    @NonNull
    public final android.widget.LinearLayout diagnosisStudyList;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    // variables
    @Nullable
    private com.garritec.ui.fragment.DataBindingHandlers mHandler;
    @Nullable
    private int mColorMode;
    @Nullable
    private android.databinding.ObservableList<java.lang.String> mDiagnosticStudyList;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback35;

    public DiagnosticStudyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds the list.
        super(bindingComponent, root, 1);
        // Four views are collected: 0 the outer LinearLayout, 1 the header, 2 the list container
        // and 3 the add-row view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addDiagnosisRow = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.addDiagnosisRow.setTag(null);
        this.diagnosisStudyList = (android.widget.LinearLayout) bindings[2];
        this.diagnosisStudyList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask tested in executeBindings (0xd, 0xc and 0x8 itself), so a
                // full refresh also re-attaches the click listener.
                mDirtyFlags = 0x8L;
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
        // Variable ids 21, 3 and 13 map to the three setters; any other id returns false.
        if (21 == variableId) {
            setHandler((com.garritec.ui.fragment.DataBindingHandlers) variable);
        }
        else if (3 == variableId) {
            setColorMode((int) variable);
        }
        else if (13 == variableId) {
            setDiagnosticStudyList((android.databinding.ObservableList<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.garritec.ui.fragment.DataBindingHandlers Handler) {
        // No mask in executeBindings tests bit 0x2. The handler takes effect only through
        // _internalCallbackOnClick, which reads mHandler at click time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.ui.fragment.DataBindingHandlers getHandler() {
        return mHandler;
    }
    public void setColorMode(int ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            // Bit 0x4 is in both 0xc (colours) and 0xd (rows), so a mode change recolours the
            // views and rebinds the rows with the new mode.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public int getColorMode() {
        return mColorMode;
    }
    public void setDiagnosticStudyList(@Nullable android.databinding.ObservableList<java.lang.String> DiagnosticStudyList) {
        // Slot 0 follows the new list so that its changes come back through onFieldChange case 0
        // as bit 0x1.
        updateRegistration(0, DiagnosticStudyList);
        this.mDiagnosticStudyList = DiagnosticStudyList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public android.databinding.ObservableList<java.lang.String> getDiagnosticStudyList() {
        return mDiagnosticStudyList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the list, is ever registered, so every other slot falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeDiagnosticStudyList((android.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDiagnosticStudyList(android.databinding.ObservableList<java.lang.String> DiagnosticStudyList, int fieldId) {
        // Any notification with fieldId 0 from the list sets bit 0x1, which rebuilds the rows
        // through setEntries.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.ui.fragment.DataBindingHandlers handler = mHandler;
        int colorMode = mColorMode;
        android.databinding.ObservableList<java.lang.String> diagnosticStudyList = mDiagnosticStudyList;
        int addDiagnosisRowTextColor = 0;
        int addDiagnosisRowBgColor = 0;
        int mboundView1TextColor = 0;

        // 0xd joins the list, colour-mode and full-refresh bits, so a pass with only the handler
        // bit 0x2 skips all view work.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                    boolean isDataBinding0 = colorMode == 1;
                if((dirtyFlags & 0xcL) != 0) {
                    if(isDataBinding0) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                // Mode 1 gives header_dark_gray header text and any other value gives white. For
                // example, setColorMode(0) sets 0x4, 0x4 & 0xc is nonzero, and the header turns
                // white.
                mboundView1TextColor = isDataBinding0 ? getColorFromResource(mboundView1, R.color.header_dark_gray) : getColorFromResource(mboundView1, R.color.white);
                // the add-row button keeps the same colours in both modes
                addDiagnosisRowBgColor = getColorFromResource(addDiagnosisRow, R.color.text_light_gray);
                addDiagnosisRowTextColor = getColorFromResource(addDiagnosisRow, R.color.header_dark_gray);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The add-row view's background becomes a solid drawable converted from the
            // text_light_gray colour int.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.addDiagnosisRow, android.databinding.adapters.Converters.convertColorToDrawable(addDiagnosisRowBgColor));
            this.addDiagnosisRow.setTextColor(addDiagnosisRowTextColor);
            this.mboundView1.setTextColor(mboundView1TextColor);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only full-refresh passes attach the listener; ordinary setter passes leave the
            // existing one in place.
            this.addDiagnosisRow.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Rows use the edit_text_data_binding layout and receive the colour mode. The adapter
            // gets the previous list, layout and mode alongside the new ones.
            com.garritec.adapters.ListBindingAdapters.setEntries(this.diagnosisStudyList, mOldDiagnosticStudyList, mOldAndroidLayoutEditTextDataBinding, mOldColorMode, diagnosticStudyList, com.garritec.R.layout.edit_text_data_binding, colorMode);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Stored after setEntries so that the next pass hands this pass's values over as the
            // old ones.
            mOldDiagnosticStudyList = diagnosticStudyList;
            mOldAndroidLayoutEditTextDataBinding = com.garritec.R.layout.edit_text_data_binding;
            mOldColorMode = colorMode;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garritec.ui.fragment.DataBindingHandlers handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // sourceId is not checked because only one callback, with id 1, exists. A click before
        // setHandler, or after setHandler(null), does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.addDiagnosticStudyRow();
        }
    }

    private int mOldAndroidLayoutEditTextDataBinding;
    private int mOldColorMode;
    private android.databinding.ObservableList<java.lang.String> mOldDiagnosticStudyList;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static DiagnosticStudyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiagnosticStudyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the diagnostic_study layout and returns its binding, attaching
        // the result to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<DiagnosticStudyBinding>inflate(inflater, com.garritec.R.layout.diagnostic_study, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DiagnosticStudyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiagnosticStudyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and left unattached, then checked and wrapped by bind.
        return bind(inflater.inflate(com.garritec.R.layout.diagnostic_study, null, false), bindingComponent);
    }

    @NonNull
    public static DiagnosticStudyBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DiagnosticStudyBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the tag layout/diagnostic_study_0. Any other tag, null included,
        // throws a RuntimeException that names the tag found.
        if (!"layout/diagnostic_study_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiagnosticStudyBinding(bindingComponent, view);
    }
}
