/*
 * Binds a SearchViewModel to the search screen: the query goes into the edit text, the generated
 * test's filtered question list goes to the recycler view, and the loading flag switches between a
 * loading layout and that recycler. Setters and observable callbacks only set bits in mDirtyFlags
 * under the object lock and then request a rebind. executeBindings later takes and clears those
 * bits, and re-reads and re-applies only the parts whose bits are set. Each observable it reads is
 * held in one of three listener slots, which is re-registered on every pass that reads it.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class SearchBindingImpl extends SearchBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to positions 4 to 13 of the bindings array; positions 0 to 3 are the views the
     * constructor untags below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterPopupLayout, 4);
        sViewsWithIds.put(R.id.searchTestLayout, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.searchImgView, 6);
        sViewsWithIds.put(R.id.sortByNarrowByLayout, 7);
        sViewsWithIds.put(R.id.searchSortByBtn, 8);
        sViewsWithIds.put(R.id.searchNarrowByButton, 9);
        sViewsWithIds.put(R.id.searchQuestionHeader, 10);
        sViewsWithIds.put(R.id.mq, 11);
        sViewsWithIds.put(R.id.correctHeading, 12);
        sViewsWithIds.put(R.id.timeSpentHeading, 13);
    }
    /**
     * The container at position 3 whose visibility follows the loading flag, always opposite to
     * the recycler view.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * mapBindings walks root once and returns an array of 14 slots, positions 0 to 13, which the
     * private constructor casts to their view types.
     */
    public SearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable listener slots, matching slots 0 to 2 passed to
        // updateRegistration; the two null CustomTextView arguments get no view from this layout,
        // while positions 0 to 13 all do.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.view.View) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            );
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        // searchEditText, searchLayout and searchQuestionRecyclerView are set by the super call,
        // so their tags can only be cleared after it returns.
        this.mboundView3.setTag(null);
        this.searchEditText.setTag(null);
        this.searchLayout.setTag(null);
        this.searchQuestionRecyclerView.setTag(null);
        // Attaches this binding to root so that it can later be looked up from the view.
        setRootTag(root);
        // Runs last so the first executeBindings applies every value, even before any view model
        // is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x10; that bit is in every mask executeBindings tests (0x19, 0x1a,
     * 0x1c, 0x1f), so any bits it overwrites are redone anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings still has work to do; with no included layouts there is
     * nothing else to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 54 is accepted, and its value must be a SearchViewModel or null, else the
     * cast throws ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setSearchViewmodel((com.garritec.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which lies in all three masks, so every view is re-read from the new model;
     * null is allowed and yields null text, a null list and loading false, so the recycler shows
     * and the loading layout hides.
     */
    @Override
    public void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModel searchViewmodel) {
        this.mSearchViewmodel = searchViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Listeners on this binding learn that id 54 changed before the rebind is scheduled.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 for generatedTest, 1 for loading, 2
     * for searchQuery; any other slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewmodelGeneratedTest((android.databinding.ObservableField<com.garritec.bean.GeneratedTest>) object, fieldId);
            case 1 :
                return onChangeSearchViewmodelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSearchViewmodelSearchQuery((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * An observable reports fieldId 0 when its whole value is set; only that marks bit 0x1, and
     * returning true makes the base class request a rebind.
     */
    private boolean onChangeSearchViewmodelGeneratedTest(android.databinding.ObservableField<com.garritec.bean.GeneratedTest> SearchViewmodelGeneratedTest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the loading flag, marking bit 0x2.
     */
    private boolean onChangeSearchViewmodelLoading(android.databinding.ObservableBoolean SearchViewmodelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the query, marking bit 0x4.
     */
    private boolean onChangeSearchViewmodelSearchQuery(android.databinding.ObservableField<java.lang.String> SearchViewmodelSearchQuery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change arriving while views are being set marks
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults never reach a view: each apply block at the end tests the same mask as
        // the block that computes its value.
        java.lang.String searchViewmodelSearchQueryGet = null;
        com.garritec.viewmodel.SearchViewModel searchViewmodel = mSearchViewmodel;
        java.util.List<com.garritec.bean.Question> searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible = null;
        android.databinding.ObservableField<com.garritec.bean.GeneratedTest> searchViewmodelGeneratedTest = null;
        int recyclerVisibility = 0;
        boolean searchViewmodelLoadingGet = false;
        com.garritec.bean.GeneratedTest searchViewmodelGeneratedTestGet = null;
        android.databinding.ObservableBoolean searchViewmodelLoading = null;
        int loadingLayoutVisibility = 0;
        android.databinding.ObservableField<java.lang.String> searchViewmodelSearchQuery = null;

        // 0x1f covers all five input bits; masks 0x19, 0x1a and 0x1c each combine one observable
        // bit with 0x8 (model replaced) and 0x10 (invalidateAll).
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.generatedTest : null
                    searchViewmodelGeneratedTest = ((searchViewmodel) != (null)) ? searchViewmodel.generatedTest : null;

                    // Moves slot 0's listener to the current observable, or drops it when null, so
                    // changes to a replaced model's field no longer reach this binding.
                    updateRegistration(0, searchViewmodelGeneratedTest);
                    // read searchViewmodel.generatedTest.get()
                    searchViewmodelGeneratedTestGet = ((searchViewmodelGeneratedTest) != (null)) ? searchViewmodelGeneratedTest.get() : null;
                    // read searchViewmodel.generatedTest.get() != null ? searchViewmodel.generatedTest.filteredQuestionList : null
                    searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible = ((searchViewmodelGeneratedTestGet) != (null)) ? searchViewmodelGeneratedTestGet.getFilteredQuestionList() : null;
            }
            // Example: setting loading to true marks only 0x2; 0x2 & 0x19 and 0x2 & 0x1c are 0, so
            // only this block runs, giving recyclerVisibility 8 (GONE) and loadingLayoutVisibility
            // 0 (VISIBLE).
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.loading : null
                    searchViewmodelLoading = ((searchViewmodel) != (null)) ? searchViewmodel.loading : null;

                    updateRegistration(1, searchViewmodelLoading);
                    // read searchViewmodel.loading.get()
                    searchViewmodelLoadingGet = ((searchViewmodelLoading) != (null)) ? searchViewmodelLoading.get() : false;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(searchViewmodelLoadingGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read searchViewmodel.loading.get() ? View.GONE : View.VISIBLE
                    recyclerVisibility = ((searchViewmodelLoadingGet) ? (8) : (0));
                    // read searchViewmodel.loading.get() ? View.VISIBLE : View.GONE
                    loadingLayoutVisibility = ((searchViewmodelLoadingGet) ? (0) : (8));
            }
            // A null model or a null observable leaves the query string null, and setText below
            // receives that null as is.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.searchQuery : null
                    searchViewmodelSearchQuery = ((searchViewmodel) != (null)) ? searchViewmodel.searchQuery : null;

                    updateRegistration(2, searchViewmodelSearchQuery);
                    // read searchViewmodel.searchQuery.get()
                    searchViewmodelSearchQueryGet = ((searchViewmodelSearchQuery) != (null)) ? searchViewmodelSearchQuery.get() : null;
            }
        }

        // The two values are always opposite, so exactly one of the loading layout and the
        // recycler is VISIBLE (0) and the other GONE (8).
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView3.setVisibility(loadingLayoutVisibility);

            this.searchQuestionRecyclerView.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, searchViewmodelSearchQueryGet);
        }
        // The list passed on is null whenever the model, its generatedTest field or that field's
        // current value is null.
        if ((dirtyFlags & 0x19L) != 0) {

                com.garritec.recycleradapters.ReviewTestRecyclerAdapter.setData(this.searchQuestionRecyclerView, searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchViewmodel.generatedTest
        flag 1 (0x2L): searchViewmodel.loading
        flag 2 (0x4L): searchViewmodel.searchQuery
        flag 3 (0x8L): searchViewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): searchViewmodel.loading.get() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): searchViewmodel.loading.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): searchViewmodel.loading.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): searchViewmodel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
