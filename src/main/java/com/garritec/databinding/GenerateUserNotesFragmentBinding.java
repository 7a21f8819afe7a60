/*
 * Binds a GenerateNotesViewModel to the generate_user_notes_fragment layout, which holds a root
 * LinearLayout, a no-notes text, a progress bar and an expandable notes list. Setting the view
 * model, or a change in its observable loading flag or sorted notes list, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and pushes
 * only the affected visibilities and list data to the views. The loading flag decides the
 * visibilities: while loading the progress bar shows, otherwise the list or the no-notes text
 * shows, depending on whether the list is empty. The static inflate and bind methods build an
 * instance from that layout.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Covers the unchecked cast of the observed object to ObservableList<Notes> in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class GenerateUserNotesFragmentBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both stay null and are only passed to mapBindings; this layout has no included layouts to
     * wire.
     */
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
    public final android.widget.ExpandableListView generateNotesList;
    @NonNull
    public final android.widget.LinearLayout generateUserNotesLayout;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView noNotesAvailable;
    // variables
    @Nullable
    private com.garritec.viewmodel.GenerateNotesViewModel mGenerateNotesViewModel;
    /**
     * Pending work as bits: 0x1 loading changed, 0x2 notes list changed, 0x4 view model replaced,
     * 0x8 full invalidate. Mask 0xd picks the loading-side work and 0xe the list-side work. The
     * field starts with every bit set, but the constructor's invalidateAll replaces that with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GenerateUserNotesFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves observer slots 0 and 1, which executeBindings fills with the loading flag
        // and the notes list.
        super(bindingComponent, root, 2);
        // The indices below (0 root, 1 text, 2 progress bar, 3 list) must match the 4 views
        // mapBindings collects from this layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.generateNotesList = (android.widget.ExpandableListView) bindings[3];
        this.generateNotesList.setTag(null);
        this.generateUserNotesLayout = (android.widget.LinearLayout) bindings[0];
        this.generateUserNotesLayout.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.noNotesAvailable = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.noNotesAvailable.setTag(null);
        // Marks the root so this binding can be looked up from it later.
        setRootTag(root);
        // Schedules a first full pass, so the views get visibilities even before a view model is
        // set; with no view model, loading reads as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, because 0x8 alone already matches every mask in
                // executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 20 is handled; a value of another type throws ClassCastException from the cast,
        // and any other id returns false.
        if (20 == variableId) {
            setGenerateNotesViewModel((com.garritec.viewmodel.GenerateNotesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGenerateNotesViewModel(@Nullable com.garritec.viewmodel.GenerateNotesViewModel GenerateNotesViewModel) {
        this.mGenerateNotesViewModel = GenerateNotesViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so the next pass refreshes the progress bar, the
            // visibilities and the adapter data.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property 20, the id setVariable handles, then schedules
        // executeBindings.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public com.garritec.viewmodel.GenerateNotesViewModel getGenerateNotesViewModel() {
        return mGenerateNotesViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true marks the binding
        // for a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeGenerateNotesViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeGenerateNotesViewModelSortedNotesList((android.databinding.ObservableList<com.garritec.bean.Notes>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGenerateNotesViewModelLoading(android.databinding.ObservableBoolean GenerateNotesViewModelLoading, int fieldId) {
        // Only fieldId 0 counts as a change; any other field id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenerateNotesViewModelSortedNotesList(android.databinding.ObservableList<com.garritec.bean.Notes> GenerateNotesViewModelSortedNotesList, int fieldId) {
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
            // Take and clear the bits under the lock; changes that arrive during this pass set
            // fresh bits and get their own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.GenerateNotesViewModel viewModel = mGenerateNotesViewModel;
        int progressVisibility;
        boolean viewModelNotLoading;
        android.databinding.ObservableList<com.garritec.bean.Notes> viewModelSortedNotesList;

        // Any pending bit reaches here, so the loading flag is read on every pass; a null view
        // model or flag reads as not loading.
        if ((dirtyFlags & 0xfL) != 0) {

                    // read GenerateNotesViewModel.loading
                    android.databinding.ObservableBoolean viewModelLoading = viewModel != null ? viewModel.loading : null;
                    // Re-registers slot 0 with the current ObservableBoolean, so after the view
                    // model is replaced its new flag is the one observed.
                    updateRegistration(0, viewModelLoading);
                    boolean viewModelLoaded = viewModelLoading != null ? viewModelLoading.get() : false;

                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoaded) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    viewModelNotLoading = !viewModelLoaded;
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelNotLoading) {
                            // 0x20 and 0x2000 mark the not-loading branch and open the list read
                            // below; 0x10 and 0x1000 mark loading.
                            dirtyFlags = dirtyFlags | 0x20L | 0x2000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x10L | 0x1000L;
                    }
                }
                    // the progress bar is shown only while loading
                    progressVisibility = (dirtyFlags & 0xdL) != 0 && !viewModelLoaded ? android.view.View.GONE : android.view.View.VISIBLE;
            // A loading-only change (0x1) skips this read and leaves the list null here.
            if ((dirtyFlags & 0xeL) != 0) {
                        // read GenerateNotesViewModel.sortedNotesList
                        viewModelSortedNotesList = viewModel != null ? viewModel.sortedNotesList : null;
                        updateRegistration(1, viewModelSortedNotesList);
            }
            else {
                        viewModelSortedNotesList = null;
            }
        }
        else {
            // Defaults for a pass with no bits set; they are never applied, because each view
            // update below is guarded by the same masks.
            progressVisibility = 0;
            viewModelSortedNotesList = null;
            viewModelNotLoading = false;
        }

        boolean viewModelSortedNotesListIsEmpty;
        boolean notesListShown;
            // Runs only when not loading, and re-reads the list even after a loading-only change,
            // because the empty check needs it. Example: loading false with three notes sets 0x20,
            // isEmpty is false and notesListShown becomes true; a null list also counts as not
            // empty.
            if ((dirtyFlags & 0x2020L) != 0) {

                        // read GenerateNotesViewModel.sortedNotesList
                        if (viewModel != null) {
                            viewModelSortedNotesList = viewModel.sortedNotesList;
                        }
                        updateRegistration(1, viewModelSortedNotesList);
                        viewModelSortedNotesListIsEmpty = viewModelSortedNotesList != null ? viewModelSortedNotesList.isEmpty() : false;
                    if((dirtyFlags & 0x20L) != 0) {
                        notesListShown = !viewModelSortedNotesListIsEmpty;
                    }
                    else {
                        notesListShown = false;
                    }
            }
            else {
                viewModelSortedNotesListIsEmpty = false;
                notesListShown = false;
            }

        int noNotesAvailableVisibility;
        int generateNotesListVisibility;
            if ((dirtyFlags & 0xfL) != 0) {

                    // nothing about the list is shown while loading
                    if (!viewModelNotLoading) {
                        notesListShown = false;
                        viewModelSortedNotesListIsEmpty = false;
                    }
                if((dirtyFlags & 0xfL) != 0) {
                    if(notesListShown) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelSortedNotesListIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // Loading gives list INVISIBLE and text GONE; not loading with an empty list
                    // gives list INVISIBLE and text VISIBLE; not loading with notes gives list
                    // VISIBLE and text GONE.
                    generateNotesListVisibility = notesListShown ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    noNotesAvailableVisibility = viewModelSortedNotesListIsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                noNotesAvailableVisibility = 0;
                generateNotesListVisibility = 0;
            }
        if ((dirtyFlags & 0xfL) != 0) {

            this.generateNotesList.setVisibility(generateNotesListVisibility);
            this.noNotesAvailable.setVisibility(noNotesAvailableVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes the list to the adapter's static setData; the list is null when there is no
            // view model or it holds no list.
            com.garritec.adapters.UserNotesExpandableListAdapter.setData(this.generateNotesList, viewModelSortedNotesList);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs for loading-side bits only (0x1, 0x4, 0x8).
            this.mboundView2.setVisibility(progressVisibility);
        }
    }
    @NonNull
    public static GenerateUserNotesFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenerateUserNotesFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (GenerateUserNotesFragmentBinding)android.databinding.DataBindingUtil.<GenerateUserNotesFragmentBinding>inflate(inflater, com.garritec.R.layout.generate_user_notes_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GenerateUserNotesFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenerateUserNotesFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(com.garritec.R.layout.generate_user_notes_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static GenerateUserNotesFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GenerateUserNotesFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout, or one with no tag,
        // throws here before any views are mapped.
        if (!"layout/generate_user_notes_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GenerateUserNotesFragmentBinding(bindingComponent, view);
    }
}
