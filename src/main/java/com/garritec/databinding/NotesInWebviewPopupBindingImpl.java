/*
 * Binds the default variant of notes_in_webview_popup, which declares no variables or expressions.
 * The static sViewsWithIds table maps view ids to slots in the array built by mapBindings. The
 * private constructor then casts those slots into the base class's fields. A binding pass does
 * nothing but clear the dirty flags.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;

public class NotesInWebviewPopupBindingImpl extends NotesInWebviewPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, found by its tag, so the ids here start at 1 and the
        // array needs 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(com.garritec.R.id.closeNotesBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.notesTv, 3);
        sViewsWithIds.put(com.garritec.R.id.saveNotesBtn, 4);
        sViewsWithIds.put(com.garritec.R.id.deleteNotesBtn, 5);
        sViewsWithIds.put(R.id.notesWebViewText16Above, 6);
    }

    public NotesInWebviewPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NotesInWebviewPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // notesHeaderTv and notesPopupFooter get null because this variant maps neither id.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (Button) bindings[5]
            , (RelativeLayout) bindings[1]
            , (CustomTextView) null
            , (LinearLayout) null
            , (LinearLayout) bindings[0]
            , (CustomTextView) bindings[3]
            , (CustomWebview16Above) bindings[6]
            , (View) bindings[4]
            );
        // Clears the tag mapBindings used to find the root.
        this.notesPopupHeader.setTag(null);
        setRootTag(root);
        // Field initializers run right after super returns, so the all-ones start value of
        // mDirtyFlags is set before this call and the 0x1 set here is not overwritten.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // There are no variables, so nothing is stored and every id is reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There is nothing to apply, so a pass only resets the flags, after which
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
