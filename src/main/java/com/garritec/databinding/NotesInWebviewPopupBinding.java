/*
 * Declares the views of the notes_in_webview_popup layout as public fields shared by its layout
 * variants; the concrete subclasses supply the views each variant provides. Fields marked
 * @Nullable are null when a variant does not map that view. The default variant leaves
 * notesHeaderTv and notesPopupFooter null, and the sw600dp variant leaves deleteNotesBtn, header
 * and notesTv null. The static inflate and bind methods go through the data binding library by
 * layout id, which returns the subclass matching the variant actually inflated.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.webview.CustomWebview16Above;

public abstract class NotesInWebviewPopupBinding extends ViewDataBinding {
    @NonNull
    public final View closeNotesBtn;
    @Nullable
    public final Button deleteNotesBtn;
    @Nullable
    public final RelativeLayout header;
    @Nullable
    public final CustomTextView notesHeaderTv;
    @Nullable
    public final LinearLayout notesPopupFooter;
    @NonNull
    public final LinearLayout notesPopupHeader;
    @Nullable
    public final CustomTextView notesTv;
    @NonNull
    public final CustomWebview16Above notesWebViewText16Above;
    @NonNull
    public final View saveNotesBtn;

    /**
     * Takes views a subclass has already located. localFieldCount goes straight to the base class,
     * and both shown subclasses pass 0.
     */
    protected NotesInWebviewPopupBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root_, int localFieldCount
        , View closeNotesBtn, Button deleteNotesBtn, RelativeLayout header, CustomTextView notesHeaderTv
        , LinearLayout notesPopupFooter, LinearLayout notesPopupHeader, CustomTextView notesTv
        , CustomWebview16Above notesWebViewText16Above, View saveNotesBtn) {
        super(bindingComponent, root_, localFieldCount);
        this.closeNotesBtn = closeNotesBtn;
        this.deleteNotesBtn = deleteNotesBtn;
        this.header = header;
        this.notesHeaderTv = notesHeaderTv;
        this.notesPopupFooter = notesPopupFooter;
        this.notesPopupHeader = notesPopupHeader;
        this.notesTv = notesTv;
        this.notesWebViewText16Above = notesWebViewText16Above;
        this.saveNotesBtn = saveNotesBtn;
    }
    @NonNull
    public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotesInWebviewPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotesInWebviewPopupBinding)DataBindingUtil.<NotesInWebviewPopupBinding>inflate(inflater, R.layout.notes_in_webview_popup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent; the library still returns the subclass for the
        // variant that was inflated.
        return (NotesInWebviewPopupBinding)DataBindingUtil.<NotesInWebviewPopupBinding>inflate(inflater, R.layout.notes_in_webview_popup, null, false, bindingComponent);
    }
    @NonNull
    public static NotesInWebviewPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The protected ViewDataBinding.bind looks up the binding for this layout id; the cast
        // holds because each shown variant extends this class.
        return (NotesInWebviewPopupBinding)bind(bindingComponent, view, R.layout.notes_in_webview_popup);
    }
}
