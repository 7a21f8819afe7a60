/*
 * Feeds a SearchViewModel into the search screen's views for this layout: the query becomes the
 * edit text's text, the generated test's filtered question list goes to the recycler view, and the
 * loading flag chooses between the loading layout and that recycler. Model setters and field
 * change callbacks only mark bits in mDirtyFlags while holding the object lock, then ask for a
 * rebind. executeBindings takes and clears those bits and recomputes only what they cover. The
 * observables it reads sit in three listener slots that are re-registered each time they are read.
 */
package com.garritec.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garritec.R;

public class SearchBindingSw600dpPortImpl extends SearchBinding {

    /**
     * mapBindings receives null here, since no layouts are included.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to positions 4 to 12 of the bindings array, leaving positions 0 to 3 to the
     * tagged views untagged in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterPopupLayout, 4);
        sViewsWithIds.put(R.id.searchTestLayout, 5);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.searchImgView, 6);
        sViewsWithIds.put(R.id.searchQuestionHeader, 7);
        sViewsWithIds.put(R.id.mq, 8);
        sViewsWithIds.put(R.id.correctHeading, 9);
        sViewsWithIds.put(R.id.timeSpentHeading, 10);
        sViewsWithIds.put(com.garritec.collegeprep.R.id.topicHeading, 11);
        sViewsWithIds.put(R.id.subjectSystemHeading, 12);
    }
    /**
     * Container at position 3 shown only while loading is true, opposite to the recycler view.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * mapBindings visits root once and fills 13 slots, positions 0 to 12, for the private
     * constructor to cast.
     */
    public SearchBindingSw600dpPortImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SearchBindingSw600dpPortImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable listener slots; two Button arguments and one LinearLayout
        // are null because this layout binds no views to them.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) null
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.widget.Button) null
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        // searchEditText, searchLayout and searchQuestionRecyclerView are assigned by the super
        // call, so clearing their tags has to wait until it returns.
        this.mboundView3.setTag(null);
        this.searchEditText.setTag(null);
        this.searchLayout.setTag(null);
        this.searchQuestionRecyclerView.setTag(null);
        // Stores this binding on root so the view can lead back to it.
        setRootTag(root);
        // Placed last so the first executeBindings sets every view, model or not.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10; that bit appears in all masks executeBindings checks, so any
     * bits it drops still get rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, that is, while a rebind still has to run.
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
     * Only id 54 is handled, and its value must be a SearchViewModel or null or the cast throws
     * ClassCastException; other ids return false untouched.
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
     * Bit 0x8 is in all three masks, so a new model, or null, forces the query, the list and the
     * visibilities to be re-read.
     */
    @Override
    public void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModel searchViewmodel) {
        this.mSearchViewmodel = searchViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Listeners of this binding hear that id 54 changed before the rebind is requested.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    /**
     * localFieldId is the updateRegistration slot: 0 generatedTest, 1 loading, 2 searchQuery;
     * other values return false.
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
     * An observable reports fieldId 0 when its whole value changes; that alone marks bit 0x1, and
     * true makes the base class request a rebind.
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
     * Identical rule for loading, marking bit 0x2.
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
     * Identical rule for searchQuery, marking bit 0x4.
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
        // Snapshot and reset in one locked step; changes arriving during the view updates set new
        // bits and get their own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults never reach a view, because each apply block tests the same mask as the block
        // that computes its value.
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

        // 0x1f joins all five input bits; 0x19, 0x1a and 0x1c each add one observable bit to 0x8
        // (model set) and 0x10 (invalidateAll).
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.generatedTest : null
                    searchViewmodelGeneratedTest = ((searchViewmodel) != (null)) ? searchViewmodel.generatedTest : null;

                    // Moves slot 0 to the current generatedTest observable, or releases it for
                    // null, so an old model's field no longer causes rebinds.
                    updateRegistration(0, searchViewmodelGeneratedTest);
                    // read searchViewmodel.generatedTest.get()
                    searchViewmodelGeneratedTestGet = ((searchViewmodelGeneratedTest) != (null)) ? searchViewmodelGeneratedTest.get() : null;
                    // read searchViewmodel.generatedTest.get() != null ? searchViewmodel.generatedTest.filteredQuestionList : null
                    searchViewmodelGeneratedTestFilteredQuestionListSearchViewmodelInvisibleVisible = ((searchViewmodelGeneratedTestGet) != (null)) ? searchViewmodelGeneratedTestGet.getFilteredQuestionList() : null;
            }
            // Example: a new model sets 0x8, and 0x8 & 0x1a is nonzero, so loading is re-read; if
            // it is true, recyclerVisibility becomes 8 and loadingLayoutVisibility 0.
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
            // A null model or observable gives a null query, handed to setText unchanged.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read searchViewmodel != null ? searchViewmodel.searchQuery : null
                    searchViewmodelSearchQuery = ((searchViewmodel) != (null)) ? searchViewmodel.searchQuery : null;

                    updateRegistration(2, searchViewmodelSearchQuery);
                    // read searchViewmodel.searchQuery.get()
                    searchViewmodelSearchQueryGet = ((searchViewmodelSearchQuery) != (null)) ? searchViewmodelSearchQuery.get() : null;
            }
        }

        // Both values derive from one boolean, so one view is VISIBLE (0) and the other GONE (8).
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView3.setVisibility(loadingLayoutVisibility);

            this.searchQuestionRecyclerView.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, searchViewmodelSearchQueryGet);
        }
        // The list is null whenever the model, its generatedTest field or that field's value is
        // null.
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
