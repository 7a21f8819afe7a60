/*
 * Binds a SearchViewModel to the sw720dp search layout. It finds the layout's views, observes
 * three of the view model's observables, and pushes their values into the query box, the question
 * list and two visibility toggles. setSearchViewmodel and the observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and
 * updates only the views whose inputs changed. The bits are 1 for the generated test, 2 for
 * loading, 4 for the search query, 8 for the view model itself and 16 for a full invalidation.
 */
package com.garritec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.recycleradapters.ReviewTestRecyclerAdapter;
import com.garritec.viewmodel.SearchViewModel;

import java.util.List;

/**
 * An implementation of {@link SearchBinding}
 * for the sw720dp layout.
 */
public class SearchBindingSw720dpImpl extends SearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 4 to 12 of the bindings array; slots 0 to 3 are the views
     * whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.filterPopupLayout, 4);
        sparseIntArray.put(R.id.searchTestLayout, 5);
        sparseIntArray.put(com.garritec.collegeprep.R.id.searchImgView, 6);
        sparseIntArray.put(R.id.searchQuestionHeader, 7);
        sparseIntArray.put(R.id.mq, 8);
        sparseIntArray.put(R.id.correctHeading, 9);
        sparseIntArray.put(R.id.timeSpentHeading, 10);
        sparseIntArray.put(com.garritec.collegeprep.R.id.topicHeading, 11);
        sparseIntArray.put(R.id.subjectSystemHeading, 12);
    }

    /**
     * Starts as all ones, but the constructor's call to invalidateAll replaces it with 16 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 3 of the bindings; executeBindings shows it while loading and hides it otherwise, the
     * reverse of the question list.
     */
    @NonNull
    private final LinearLayout mboundView01;

    public SearchBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills a 13-slot array, one slot per tracked view, which the private
        // constructor then unpacks by index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private SearchBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices must agree with sViewsWithIds and the layout tags. Three base-class
        // view slots receive null, and 3 is the number of observables executeBindings registers.
        super(bindingComponent, root, 3, (CustomTextView) bindings[9], (View) bindings[4], (CustomTextView) bindings[8], (EditText) bindings[1], (ImageView) bindings[6], (FrameLayout) bindings[0], null, (LinearLayout) bindings[7], (RecyclerView) bindings[2], null, (LinearLayout) bindings[5], null, (CustomTextView) bindings[12], (CustomTextView) bindings[10], (CustomTextView) bindings[11]);
        this.mboundView01 = (LinearLayout) bindings[3];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView01.setTag(null);
        this.searchEditText.setTag(null);
        this.searchLayout.setTag(null);
        this.searchQuestionRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 alone passes every mask tested in executeBindings (25, 26 and 28), so the next
            // pass refreshes all bound views.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 54 is accepted; any other id returns false, so the caller learns the
        // variable does not belong to this binding.
        if (54 == variableId) {
            setSearchViewmodel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSearchViewmodel(@Nullable SearchViewModel SearchViewmodel) {
        this.mSearchViewmodel = SearchViewmodel;
        synchronized (this) {
            // Bit 8 is in every mask of executeBindings, so a new view model makes the next pass
            // re-read all three observables and move the listeners onto them.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration in executeBindings: 0 is the
        // generated test, 1 is loading and 2 is the search query. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeSearchViewmodelGeneratedTest((ObservableField) object, fieldId);
            case 1:
                return onChangeSearchViewmodelLoading((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSearchViewmodelSearchQuery((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSearchViewmodelGeneratedTest(ObservableField<GeneratedTest> ObservableField, int fieldId) {
        // Only a change reported with field id 0 counts. Other ids leave the flags alone and
        // return false, so the base class schedules no rebind; the two handlers below follow the
        // same rule.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSearchViewmodelLoading(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeSearchViewmodelSearchQuery(ObservableField<String> ObservableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshot and cleared under the lock, so a change arriving while views
            // are being set adds fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isLoadingBoolean = false;
        List<Question> generatedTestQuestionList = null;
        String searchQueryText = null;
        int mboundView01Android_visibilityVISIBLEViewVISIBLE = 0;
        int searchQuestionRecyclerViewAndroid_visibilityVISIBLEInt = 0;
        SearchViewModel searchViewmodel = this.mSearchViewmodel;
        ObservableField<GeneratedTest> searchViewmodelGeneratedTest = null;
        GeneratedTest generatedTest = null;
        ObservableBoolean searchViewmodelLoading = null;
        ObservableField<String> searchViewmodelSearchQuery = null;
        // 31 covers bits 1 through 16. Each inner block reads one observable, and runs when that
        // observable's own bit, bit 8 or bit 16 is set.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (searchViewmodel != null) {
                    searchViewmodelGeneratedTest = searchViewmodel.generatedTest;
                }
                // Registering slot 0 with whatever observable is current moves the listener to it.
                // With a null view model nothing is observed and the question list stays null.
                updateRegistration(0, searchViewmodelGeneratedTest);
                if (searchViewmodelGeneratedTest != null) {
                    generatedTest = searchViewmodelGeneratedTest.get();
                }
                if (generatedTest != null) {
                    generatedTestQuestionList = generatedTest.getFilteredQuestionList();
                }
            }
            if ((dirtyFlags & 26) != 0) {
                if (searchViewmodel != null) {
                    searchViewmodelLoading = searchViewmodel.loading;
                }
                updateRegistration(1, searchViewmodelLoading);
                if (searchViewmodelLoading != null) {
                    isLoadingBoolean = searchViewmodelLoading.get();
                }
                if ((dirtyFlags & 26) != 0) {
                    if (isLoadingBoolean) {
                        dirtyFlags |= 64;
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 32;
                        dirtyFlags |= 128;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. With loading true, the slot-3 layout gets
                // 0 and the recycler view gets 8. With false, or with no view model, the values
                // are reversed.
                mboundView01Android_visibilityVISIBLEViewVISIBLE = isLoadingBoolean ? 0 : 8;
                searchQuestionRecyclerViewAndroid_visibilityVISIBLEInt = isLoadingBoolean ? 8 : 0;
            }
            if ((dirtyFlags & 28) != 0) {
                if (searchViewmodel != null) {
                    searchViewmodelSearchQuery = searchViewmodel.searchQuery;
                }
                updateRegistration(2, searchViewmodelSearchQuery);
                if (searchViewmodelSearchQuery != null) {
                    searchQueryText = searchViewmodelSearchQuery.get();
                }
            }
        }
        // Example: if only loading changed, dirtyFlags is 2. 2 & 26 is nonzero, so the
        // visibilities update, while 2 & 28 and 2 & 25 are zero, so the text and list are left
        // untouched.
        if ((dirtyFlags & 26) != 0) {
            this.mboundView01.setVisibility(mboundView01Android_visibilityVISIBLEViewVISIBLE);
            this.searchQuestionRecyclerView.setVisibility(searchQuestionRecyclerViewAndroid_visibilityVISIBLEInt);
        }
        if ((dirtyFlags & 28) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, searchQueryText);
        }
        if ((dirtyFlags & 25) != 0) {
            // The list is null when there is no view model, no generated test or no filtered list,
            // and it is passed to the adapter as is.
            ReviewTestRecyclerAdapter.setData(this.searchQuestionRecyclerView, generatedTestQuestionList);
        }
    }
}
