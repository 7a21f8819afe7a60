/*
 * Connects the lectures_list_fragment layout, a root FrameLayout holding an ExpandableListView, to
 * one LecturesListViewModel. Setting the view model, or a change to its lectureSuperDivisionsList,
 * sets bits in mDirtyFlags and asks the base class to rebind. executeBindings later takes and
 * clears those bits under the object lock, reads the list, and registers it as observed field 0.
 * It then hands the list and the list view to LecturesListExpandableListAdapter.setData. Instances
 * come from the static inflate and bind methods, and bind rejects a view whose tag does not name
 * this layout.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.garritec.R;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.expandablelistadapters.LecturesListExpandableListAdapter;
import com.garritec.viewmodel.LecturesListViewModel;

public class LecturesListFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ExpandableListView expandableListView;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private LecturesListViewModel mLecturesListViewModel;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LecturesListFragmentBinding(@NonNull DataBindingComponent component,
            @NonNull View root) {
        // The 1 is the number of observed fields, the list held in slot 0 by updateRegistration.
        // mapBindings fills two slots: the root FrameLayout at index 0 and the list view at index
        // 1.
        super(component, root, 1);
        final Object[] bindings = mapBindings(component, root, 2, sIncludes, sViewsWithIds);
        this.expandableListView = (ExpandableListView) bindings[1];
        // Clears the tags mapBindings used to find these views, now that the views are held in
        // fields.
        this.expandableListView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes the current view model, even a null one,
        // into the list view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh, 0x2 a new view model and 0x1 a change in its list;
                // executeBindings treats all three alike through mask 0x7.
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
        // 44 is the same id setLecturesListViewModel reports to notifyPropertyChanged. Any other
        // id returns false, telling the caller this layout has no such variable; a value of
        // another type fails the cast.
        if (44 == variableId) {
            setLecturesListViewModel((LecturesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLecturesListViewModel(@Nullable LecturesListViewModel LecturesListViewModel) {
        this.mLecturesListViewModel = LecturesListViewModel;
        synchronized(this) {
            // The bit is set before requesting the rebind so the next executeBindings sees the new
            // view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Nullable
    public LecturesListViewModel getLecturesListViewModel() {
        return mLecturesListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the list registered in executeBindings; there are no other slots, so
                // any other id returns false.
                return onChangeLecturesListViewModelLectureSuperDivisionsList((ObservableArrayList<LectureSuperDivision>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLecturesListViewModelLectureSuperDivisionsList(ObservableArrayList<LectureSuperDivision> LecturesListViewModelLectureSuperDivisionsList, int fieldId) {
        // Only field id 0 marks the list dirty and returns true to ask for a rebind; other ids are
        // ignored.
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
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LecturesListViewModel lecturesListViewModel = mLecturesListViewModel;
        ObservableArrayList<LectureSuperDivision> lecturesListViewModelLectureSuperDivisionsList = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // With no view model the list stays null, so updateRegistration(0, null) drops the
                // listener on any earlier list and setData receives null.
                if (lecturesListViewModel != null) {
                    // read lecturesListViewModel.lectureSuperDivisionsList
                    lecturesListViewModelLectureSuperDivisionsList = lecturesListViewModel.lectureSuperDivisionsList;
                }
                updateRegistration(0, lecturesListViewModelLectureSuperDivisionsList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            LecturesListExpandableListAdapter.setData(this.expandableListView, lecturesListViewModelLectureSuperDivisionsList);
        }
    }
    @NonNull
    public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LecturesListFragmentBinding)DataBindingUtil.<LecturesListFragmentBinding>inflate(inflater, com.garritec.R.layout.lectures_list_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through the tag check in bind.
        return bind(inflater.inflate(com.garritec.R.layout.lectures_list_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static LecturesListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LecturesListFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout; a view from any other layout throws
        // RuntimeException.
        if (!"layout/lectures_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LecturesListFragmentBinding(bindingComponent, view);
    }
}
