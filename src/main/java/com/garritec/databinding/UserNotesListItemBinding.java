/*
 * Binds one Notes item to a list row: the note text goes into two text views, and a label plus the
 * row background switch their text, colour, size and font on the item's observable
 * isQuestionIdVisible flag. Setting the item, a full invalidation, or a change of that flag each
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock and pushes only the affected values into the views. The static inflate and
 * bind methods build instances from the user_notes_list_item layout.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.bean.Notes;
import com.garritec.customcontrol.customviews.CustomTextView;

public class UserNotesListItemBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; only the detail image button is here, placed at slot 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.notesDetailImg, 4);
    }

    /**
     * Root row layout in slot 0; only its background colour is bound.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private Notes mNoteItem;

    @NonNull
    public final ImageButton notesDetailImg;
    @NonNull
    public final CustomTextView notesFullTxt;
    @NonNull
    public final CustomTextView notesTxt;
    @NonNull
    public final CustomTextView qIdTxt;
    /**
     * Bits of pending work: 0x1 means the observed flag changed, 0x2 a new note item was set, and
     * 0x4 a full invalidation. It starts at -1 (every bit set), so the binding counts as pending
     * until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public UserNotesListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observable slot, local field 0, which holds the item's
        // isQuestionIdVisible flag.
        super(bindingComponent, root, 1);
        // Walks the root's view tree into 5 slots: slots 0 to 3 are found by their binding tags,
        // and slot 4 by id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tag is cleared once the view is captured, so it doesn't stay on the live
        // view.
        this.mboundView0.setTag(null);
        this.notesDetailImg = (ImageButton) bindings[4];
        this.notesFullTxt = (CustomTextView) bindings[3];
        this.notesFullTxt.setTag(null);
        this.notesTxt = (CustomTextView) bindings[2];
        this.notesTxt.setTag(null);
        this.qIdTxt = (CustomTextView) bindings[1];
        this.qIdTxt.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the row is filled even before setNoteItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x4 on its own already passes both the 0x7 and 0x6 masks
            // in executeBindings, so any finer bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 46 is the generated id of the noteItem variable
        if (46 == variableId) {
            setNoteItem((Notes) variable);
        } else {
            // An unknown id returns false, telling the caller the variable doesn't belong to this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setNoteItem(@Nullable Notes NoteItem) {
        this.mNoteItem = NoteItem;
        synchronized (this) {
            // Bit 0x2 drives the note-text update and, through mask 0x7, the whole label and
            // background block.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that property 46 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Nullable
    public Notes getNoteItem() {
        return mNoteItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the isQuestionIdVisible observable registered in
                // executeBindings; it is the only slot, because the constructor reserved one.
                return onChangeNoteItemIsQuestionIdVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNoteItemIsQuestionIdVisible(ObservableBoolean NoteItemIsQuestionIdVisible, int fieldId) {
        // Only field id 0, meaning the whole observable changed, dirties the row. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Notes noteItem = mNoteItem;
        int noteItemIntegerQuestionIndexInt0 = 0;
        android.databinding.ObservableBoolean noteItemIsQuestionIdVisible = null;
        boolean noteItemIsQuestionIdVisibleGet = false;
        java.lang.String noteItemGetNotes = null;
        float qIdTxtResourcesGetDimensionQIdTxtIsQuestionIdVisibleGetLectureNameSizeF2ListPaddingF = 0f;
        java.lang.String qIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetRobotoLightQIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetFaSolid = null;
        java.lang.String noteItemIntegerQuestionIndexInt0Integer = null;
        int qIdTxtIsQuestionIdVisibleGetAcolorQIdTxtIsQuestionIdVisibleGetSimMobileHighlightI0 = 0;
        int mboundView0GetCorrectColorMboundView0GetWrongColorI2 = 0;
        java.lang.String qIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetFaCheckCircleQIdTxtIsQuestionIdVisibleGetConvertIntQuestionIndexToString = null;

        // Mask 0x7: any of the three causes recomputes the values that depend on the flag.
        if ((dirtyFlags & 0x7L) != 0) {

            if (((dirtyFlags & 0x6L) != 0)) {
                if (noteItem != null) {
                    // read noteItem.notes
                    noteItemGetNotes = noteItem.getNotes();
                }
            }
            // The flag is read on every pass through this block, not only when 0x2 is set, because
            // a flag change (0x1) also needs its current value.
            if (noteItem != null) {
                // read noteItem.isQuestionIdVisible
                noteItemIsQuestionIdVisible = noteItem.getIsQuestionIdVisible();
            }

            // Moves the listener for local field 0 onto the current item's observable, or drops it
            // when that observable is null, so later flag toggles reach onFieldChange.
            updateRegistration(0, noteItemIsQuestionIdVisible);


            // A null item or a null observable leaves the flag false, so the row falls back to the
            // non-index styling.
            if (noteItemIsQuestionIdVisible != null) {
                // read noteItem.isQuestionIdVisible.get()
                noteItemIsQuestionIdVisibleGet = noteItemIsQuestionIdVisible.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // These bits go only into the local copy, and only 0x400 is tested later. For
                // example, a true flag sets 0x400, so the question index is read and turned into
                // text. A false flag skips that read and leaves the index string null.
                if (noteItemIsQuestionIdVisibleGet) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }


            // read noteItem.isQuestionIdVisible.get() ? @dimen/lecture_name_size : @dimen/list_padding
            qIdTxtResourcesGetDimensionQIdTxtIsQuestionIdVisibleGetLectureNameSizeF2ListPaddingF = noteItemIsQuestionIdVisibleGet ? qIdTxt.getResources().getDimension(R.dimen.lecture_name_size) : qIdTxt.getResources().getDimension(com.garritec.collegeprep.R.dimen.list_padding);
            // read noteItem.isQuestionIdVisible.get() ? @color/acolor : @color/sim_mobile_highlight
            qIdTxtIsQuestionIdVisibleGetAcolorQIdTxtIsQuestionIdVisibleGetSimMobileHighlightI0 = getColorFromResource(qIdTxt, noteItemIsQuestionIdVisibleGet ? R.color.acolor : com.garritec.collegeprep.R.color.sim_mobile_highlight);
            // read noteItem.isQuestionIdVisible.get() ? @string/roboto_light : @string/fa_solid
            qIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetRobotoLightQIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetFaSolid = noteItemIsQuestionIdVisibleGet ? qIdTxt.getResources().getString(com.garritec.collegeprep.R.string.roboto_light) : qIdTxt.getResources().getString(com.garritec.collegeprep.R.string.fa_solid);
            // read noteItem.isQuestionIdVisible.get() ? @color/background_white : @color/sim_mobile_light
            mboundView0GetCorrectColorMboundView0GetWrongColorI2 = getColorFromResource(mboundView0, noteItemIsQuestionIdVisibleGet ? com.garritec.collegeprep.R.color.background_white : com.garritec.collegeprep.R.color.sim_mobile_light);
        }
        // The index is read only when the flag is true; with a null item it stays 0, so the label
        // shows "0".
        if ((dirtyFlags & 0x400L) != 0) {


            if (noteItem != null) {
                // read noteItem.questionIndex
                noteItemIntegerQuestionIndexInt0 = noteItem.getQuestionIndex();
            }
            noteItemIntegerQuestionIndexInt0Integer = java.lang.String.valueOf(noteItemIntegerQuestionIndexInt0);
        }
        // When the flag is true the label shows the index string; otherwise it shows the
        // fa_check_circle string resource.
        if ((dirtyFlags & 0x7L) != 0) {


            // read noteItem.isQuestionIdVisible.get() ? noteItem.questionIndex : @string/fa_check_circle
            qIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetFaCheckCircleQIdTxtIsQuestionIdVisibleGetConvertIntQuestionIndexToString = noteItemIsQuestionIdVisibleGet ? noteItemIntegerQuestionIndexInt0Integer : qIdTxt.getResources().getString(R.string.fa_check_circle);
        }
        // Uses the same 0x7 mask as the computation, so the background and all label attributes
        // are applied together from the values just computed.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(mboundView0GetCorrectColorMboundView0GetWrongColorI2));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qIdTxt, qIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetFaCheckCircleQIdTxtIsQuestionIdVisibleGetConvertIntQuestionIndexToString);
            this.qIdTxt.setTextColor(qIdTxtIsQuestionIdVisibleGetAcolorQIdTxtIsQuestionIdVisibleGetSimMobileHighlightI0);
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.qIdTxt, qIdTxtResourcesGetDimensionQIdTxtIsQuestionIdVisibleGetLectureNameSizeF2ListPaddingF);
            CustomBindingAdapter.setFontTypeface(this.qIdTxt, qIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetRobotoLightQIdTxtResourcesGetStringQIdTxtIsQuestionIdVisibleGetFaSolid);
        }
        // Mask 0x6: a flag toggle alone (0x1) leaves the note text untouched. A null item sets
        // both text views from a null string.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.notesFullTxt, noteItemGetNotes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.notesTxt, noteItemGetNotes);
        }

    }

    @NonNull
    public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<UserNotesListItemBinding>inflate(inflater, R.layout.user_notes_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserNotesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.user_notes_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static UserNotesListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserNotesListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view with any other tag, or with none, is
        // rejected.
        if (!"layout/user_notes_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserNotesListItemBinding(bindingComponent, view);
    }
}
