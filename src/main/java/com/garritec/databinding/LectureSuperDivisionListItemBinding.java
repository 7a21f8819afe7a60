/*
 * Binds one expandable section header row to a LectureSuperDivision bean: one text shows the
 * bean's superDivisionName and the other shows an up or down arrow string chosen by the bean's
 * isExpanded ObservableBoolean. Unlike the lecture list item bindings, this class is concrete and
 * does its own view mapping, tag check and inflation. Setting the bean marks bit 0x2, a change to
 * isExpanded marks 0x1 through onFieldChange, and invalidateAll marks 0x4. executeBindings takes
 * and clears these bits under the lock, re-registers isExpanded, and updates the name text only
 * when the bean itself changed.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.collegeprep.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class LectureSuperDivisionListItemBinding extends ViewDataBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is reached through its binding tag, not through an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final CustomTextView arrowUpDownTV;
    @NonNull
    public final CustomTextView chapterNameTV;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private com.garritec.bean.LectureSuperDivision mLectureSuperDivision;

    public LectureSuperDivisionListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is watched: slot 0, the bean's isExpanded flag.
        super(bindingComponent, root, 1);
        // Three slots: 0 is the root LinearLayout, 1 the chapter name text and 2 the arrow text;
        // their tags are cleared after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.arrowUpDownTV = (CustomTextView) bindings[2];
        this.arrowUpDownTV.setTag(null);
        this.chapterNameTV = (CustomTextView) bindings[1];
        this.chapterNameTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which the 0x7 mask still catches.
                mDirtyFlags = 0x4L;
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
        // 42 is the variable id for lectureSuperDivision; other ids return false.
        if (42 == variableId) {
            setLectureSuperDivision((com.garritec.bean.LectureSuperDivision) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureSuperDivision(@Nullable com.garritec.bean.LectureSuperDivision LectureSuperDivision) {
        // No observable is registered here; isExpanded is picked up during the next
        // executeBindings pass.
        this.mLectureSuperDivision = LectureSuperDivision;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.bean.LectureSuperDivision getLectureSuperDivision() {
        return mLectureSuperDivision;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the isExpanded observable registered in executeBindings.
                return onChangeLectureSuperDivisionIsExpanded((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLectureSuperDivisionIsExpanded(android.databinding.ObservableBoolean LectureSuperDivisionIsExpanded, int fieldId) {
        // fieldId 0 signals that the whole ObservableBoolean changed, as set() reports; other ids
        // are ignored.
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
            // Clearing under the lock keeps changes made during the update for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingViewGetContextGetStringLectureSuperDivisionIsExpandedGetBooleantrueRFaFontUpArrowRFaFontDownArrowarrowUpDownTVAndroidStringFaUpArrowAndroidStringFaDownArrow = null;
        android.content.res.Resources androidDatabindingViewGetContextResourcesLectureSuperDivisionIsExpandedGetBooleantrueArrowUpDownTVGetContextResources = null;
        boolean lectureSuperDivisionIsExpanded = false;
        com.garritec.bean.LectureSuperDivision LectureSuperDivision = mLectureSuperDivision;
        java.lang.String LectureSuperDivisionSuperDivisionName = null;
        android.databinding.ObservableBoolean lectureSuperDivisionIsExpanded1 = null;

        // 0x7 covers a flag change, a new bean and a full invalidate; any of them recomputes the
        // arrow.
        if ((dirtyFlags & 0x7L) != 0) {
                // The name is read only for a new bean or full invalidate (0x6). Example: dirty
                // bits of just 0x1 give 0x1 & 0x6 = 0, so the name is neither read nor rewritten.
                if ((dirtyFlags & 0x6L) != 0 && LectureSuperDivision != null) {
                    // read LectureSuperDivision.superDivisionName
                    LectureSuperDivisionSuperDivisionName = LectureSuperDivision.getSuperDivisionName();
                }
                // A null bean leaves the observable null, which clears the registration and makes
                // the flag read false, so the down arrow shows.
                if (LectureSuperDivision != null) {
                    // read LectureSuperDivision.isExpanded
                    lectureSuperDivisionIsExpanded1 = LectureSuperDivision.getIsExpanded();
                }
                // Re-registering each pass moves the listener to the current bean's isExpanded.
                updateRegistration(0, lectureSuperDivisionIsExpanded1);


                if (lectureSuperDivisionIsExpanded1 != null) {
                    // read LectureSuperDivision.isExpanded.get()
                    lectureSuperDivisionIsExpanded = lectureSuperDivisionIsExpanded1.get();
                }
            // The branch bits only mark which case was taken, in the local copy.
            if((dirtyFlags & 0x7L) != 0) {
                if(lectureSuperDivisionIsExpanded) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Both branches take the same Resources from the arrow view; only the string id
                // below depends on the flag.
                if(lectureSuperDivisionIsExpanded) {
                        androidDatabindingViewGetContextResourcesLectureSuperDivisionIsExpandedGetBooleantrueArrowUpDownTVGetContextResources = arrowUpDownTV.getResources();
                }
                else {
                        androidDatabindingViewGetContextResourcesLectureSuperDivisionIsExpandedGetBooleantrueArrowUpDownTVGetContextResources = arrowUpDownTV.getResources();
                }


                // read LectureSuperDivision.isExpanded.get() ? R.string.fa_up_arrow : R.string.fa_down_arrow
                androidDatabindingViewGetContextGetStringLectureSuperDivisionIsExpandedGetBooleantrueRFaFontUpArrowRFaFontDownArrowarrowUpDownTVAndroidStringFaUpArrowAndroidStringFaDownArrow = androidDatabindingViewGetContextResourcesLectureSuperDivisionIsExpandedGetBooleantrueArrowUpDownTVGetContextResources.getString(
                lectureSuperDivisionIsExpanded ? R.string.fa_up_arrow :
                R.string.fa_down_arrow)
                ;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.arrowUpDownTV, androidDatabindingViewGetContextGetStringLectureSuperDivisionIsExpandedGetBooleantrueRFaFontUpArrowRFaFontDownArrowarrowUpDownTVAndroidStringFaUpArrowAndroidStringFaDownArrow);
        }
        // Runs only with bit 0x2 or 0x4, so toggling isExpanded leaves the chapter name untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.chapterNameTV, LectureSuperDivisionSuperDivisionName);
        }
    }
    @NonNull
    public static LectureSuperDivisionListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LectureSuperDivisionListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LectureSuperDivisionListItemBinding)android.databinding.DataBindingUtil.<LectureSuperDivisionListItemBinding>inflate(inflater, com.garritec.R.layout.lecture_super_division_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LectureSuperDivisionListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LectureSuperDivisionListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root's layout tag is checked.
        return bind(inflater.inflate(com.garritec.R.layout.lecture_super_division_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static LectureSuperDivisionListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LectureSuperDivisionListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/lecture_super_division_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first binding pass.
        return new LectureSuperDivisionListItemBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: LectureSuperDivision.isExpanded
        0x2L: LectureSuperDivision
        0x4L: invalidate all
        0x8L: LectureSuperDivision.isExpanded.get() is false
        0x10L: LectureSuperDivision.isExpanded.get() is true
    */
}
