/*
 * Binds the sw600dp variant of notes_in_webview_popup. This variant maps ids for a header text and
 * a footer, but not for the delete button, the header layout or the notes text view. Like the
 * default variant it has no variables. mapBindings fills six slots from sViewsWithIds, and the
 * constructor casts them into the shared fields.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;

public class NotesInWebviewPopupBindingSw600dpImpl extends NotesInWebviewPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0 and the ids take slots 1 to 5, so mapBindings needs 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notesHeaderTv, 1);
        sViewsWithIds.put(R.id.closeNotesBtn, 2);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.notesWebViewText16Above, 3);
        sViewsWithIds.put(R.id.notesPopupFooter, 4);
        sViewsWithIds.put(R.id.saveNotesBtn, 5);
    }

    public NotesInWebviewPopupBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NotesInWebviewPopupBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views this variant does not map are passed as null, so code using this class must
        // null-check deleteNotesBtn, header and notesTv.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , null
            , null
            , (CustomTextView) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , null
            , (CustomWebview16Above) bindings[3]
            , (View) bindings[5]
            );
        this.notesPopupHeader.setTag(null);
        setRootTag(root);
        // Field initializers already ran when super returned, so this 0x1 stays until the first
        // pass.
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
        // There are no variables; every id reports true and nothing is stored.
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
            // A pass only clears the flags, since there are no expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
