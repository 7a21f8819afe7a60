/*
 * Binds one notes heading row to a Notes item and a shared sort-mode flag, keeping an arrow text
 * view and a heading text view in step. setNotes, setIsSubjectSortFilter, and changes in the
 * notes' observable isExpanded or in the flag all set bits in mDirtyFlags and request a rebind.
 * executeBindings takes those bits and sets the arrow to the up-arrow string when isExpanded is
 * true and the down-arrow string otherwise. It sets the heading to either the super-division or
 * the sub-division name, as the flag chooses. The flag is subscribed when it is set, while
 * isExpanded is re-subscribed on each pass that reads it.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.bean.Notes;
import com.garritec.collegeprep.R;

public class UserNotesHeadingListItemBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView arrowUpDownTV;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView notesHeadingTv;
    // variables
    @Nullable
    private ObservableBoolean mIsSubjectSortFilter;
    @Nullable
    private Notes mNotes;

    public UserNotesHeadingListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for notes.isExpanded and 1 for the sort flag, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.arrowUpDownTV = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.arrowUpDownTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notesHeadingTv = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.notesHeadingTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in both masks, 0xd and 0xe, so the first pass writes both texts.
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
        // Routes a generic variable id to its typed setter. Unknown ids return false and change
        // nothing, and a wrong value type fails the cast.
        if (38 == variableId) {
            setIsSubjectSortFilter((ObservableBoolean) variable);
        }
        else if (47 == variableId) {
            setNotes((Notes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSubjectSortFilter(@Nullable ObservableBoolean IsSubjectSortFilter) {
        // Registers the new ObservableBoolean in slot 1 before storing it, which replaces any
        // earlier registration, so the flag's later changes reach onChangeIsSubjectSortFilter.
        // Passing null only removes the registration.
        updateRegistration(1, IsSubjectSortFilter);
        this.mIsSubjectSortFilter = IsSubjectSortFilter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Nullable
    public ObservableBoolean getIsSubjectSortFilter() {
        return mIsSubjectSortFilter;
    }
    public void setNotes(@Nullable Notes Notes) {
        this.mNotes = Notes;
        synchronized(this) {
            // The Notes object itself is not observed, only its isExpanded field is. Bit 0x4 sits
            // in both masks, 0xd and 0xe, so a new item recomputes both texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Nullable
    public Notes getNotes() {
        return mNotes;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observed slot. Slot 0 is the isExpanded field and slot 1 is the sort flag;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNotesIsExpanded((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsSubjectSortFilter((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotesIsExpanded(ObservableBoolean NotesIsExpanded, int fieldId) {
        // Only field id 0 sets bit 0x1. Other ids return false without touching the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSubjectSortFilter(ObservableBoolean IsSubjectSortFilter, int fieldId) {
        // Only field id 0 sets bit 0x2. Other ids return false without touching the flags.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one lock means a change that arrives mid-pass sets
            // new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean isSubjectSortFilter = mIsSubjectSortFilter;
        com.garritec.bean.Notes notes = mNotes;
        java.lang.String arrowUpDownTVAndroidStringNotesNotesArrowIsExpandedFaUpArrowFaDownArrow = null;
        boolean notesIsExpandedGet = false;
        java.lang.String notesSuperDivisionName = null;
        boolean isSubjectSortFilterGet = false;
        android.databinding.ObservableBoolean notesIsExpanded = null;
        java.lang.String notesSubDivisionName = null;
        java.lang.String notesHeadingTvNoteSubDivisionIsIsSubjectSortFilterGetNotesGetSuperDivisionNameNotesGetSubDivisionName = null;

        // 0xe combines 0x2 (the flag), 0x4 (the notes) and 0x8 (invalidate all), because the
        // heading depends on both the flag and the notes. A null flag reads as false.
        if ((dirtyFlags & 0xeL) != 0) {
                if (isSubjectSortFilter != null) {
                    // read isSubjectSortFilter.get()
                    isSubjectSortFilterGet = isSubjectSortFilter.get();
                }
                // Records the chosen branch only in this local copy: 0x80 for true and 0x40 for
                // false. The 0xc0 block below uses these bits to read just the name that will be
                // shown.
                if((dirtyFlags & 0xeL) != 0) {
                    if(isSubjectSortFilterGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
        }
        // 0xd combines 0x1 (isExpanded changed), 0x4 (the notes) and 0x8 (invalidate all). The
        // arrow does not depend on the flag, so a lone 0x2 bit skips this block.
        if ((dirtyFlags & 0xdL) != 0) {



                if (notes != null) {
                    // read notes.isExpanded
                    notesIsExpanded = notes.getIsExpanded();
                }
                // Re-registering on every pass moves the slot-0 listener onto the current item's
                // isExpanded, or drops it when that is null, so an earlier item's changes stop
                // arriving.
                updateRegistration(0, notesIsExpanded);


                if (notesIsExpanded != null) {
                    // read notes.isExpanded.get()
                    notesIsExpandedGet = notesIsExpanded.get();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(notesIsExpandedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // A null notes or isExpanded leaves notesIsExpandedGet false, so the down-arrow
                // string is used.
                if (notesIsExpandedGet) {
                    arrowUpDownTVAndroidStringNotesNotesArrowIsExpandedFaUpArrowFaDownArrow = arrowUpDownTV.getResources().getString(R.string.fa_up_arrow);
                }
                else {
                    arrowUpDownTVAndroidStringNotesNotesArrowIsExpandedFaUpArrowFaDownArrow = arrowUpDownTV.getResources().getString(R.string.fa_down_arrow);
                }
        }

        // Entered only when the 0xe block above ran, because that block is the only place that
        // sets 0x40 or 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {
                // For example, a true flag with non-null notes sets 0x80, so superDivisionName is
                // read and notesSubDivisionName stays null.
                if ((dirtyFlags & 0x80L) != 0 && notes != null) {
                    // read notes.superDivisionName
                    notesSuperDivisionName = notes.getSuperDivisionName();
                }

                if ((dirtyFlags & 0x40L) != 0 && notes != null) {
                    // read notes.subDivisionName
                    notesSubDivisionName = notes.getSubDivisionName();
                }
        }

        // With null notes, whichever name is chosen is null, and setText receives that null.
        if ((dirtyFlags & 0xeL) != 0) {

                // read isSubjectSortFilter.get()? notes.superDivisionName : notes.subDivisionName
                notesHeadingTvNoteSubDivisionIsIsSubjectSortFilterGetNotesGetSuperDivisionNameNotesGetSubDivisionName = (isSubjectSortFilterGet) ? notesSuperDivisionName : notesSubDivisionName;
        }
        // Each view is written only when its own mask matched. A lone 0x1 change rewrites the
        // arrow but not the heading, and a lone 0x2 change does the reverse.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.arrowUpDownTV, arrowUpDownTVAndroidStringNotesNotesArrowIsExpandedFaUpArrowFaDownArrow);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.notesHeadingTv, notesHeadingTvNoteSubDivisionIsIsSubjectSortFilterGetNotesGetSuperDivisionNameNotesGetSubDivisionName);
        }
    }

    @NonNull
    public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding registered for it, which is
        // why the cast to this class is expected to hold.
        return (UserNotesHeadingListItemBinding) DataBindingUtil.inflate(inflater, com.garritec.R.layout.user_notes_heading_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserNotesHeadingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then hands the new root to bind, which checks its
        // tag and builds the binding.
        return bind(inflater.inflate(com.garritec.R.layout.user_notes_heading_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static UserNotesHeadingListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserNotesHeadingListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string. Any other tag, including null,
        // throws before any binding is created.
        if (!"layout/user_notes_heading_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserNotesHeadingListItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notes.isExpanded
        flag 1 (0x2L): isSubjectSortFilter
        flag 2 (0x4L): notes
        flag 3 (0x8L): null
        flag 4 (0x10L): notes.isExpanded.get() is false
        flag 5 (0x20L): notes.isExpanded.get() is true
        flag 6 (0x40L): isSubjectSortFilter.get() is false
        flag 7 (0x80L): isSubjectSortFilter.get() is true
    flag mapping end*/
}
