/*
 * Base binding for the search screen: it holds final references to that screen's views and one
 * nullable SearchViewModel. Static inflate and bind methods create it from the search layout, and
 * a concrete subclass supplies setSearchViewmodel. The constructor only stores the views that the
 * subclass passes up. Fields marked @Nullable may hold null, so callers check them before use.
 */
package com.garritec.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class SearchBinding extends android.databinding.ViewDataBinding {
    @Nullable
    protected com.garritec.viewmodel.SearchViewModel mSearchViewmodel;

    /**
     * localFieldCount tells the base binding how many observable fields the subclass watches; the
     * view arguments are stored unchanged.
     */
    protected SearchBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount
        , com.garritec.customcontrol.customviews.CustomTextView correctHeading
        , android.view.View filterPopupLayout
        , com.garritec.customcontrol.customviews.CustomTextView mq
        , android.widget.EditText searchEditText
        , android.widget.ImageView searchImgView
        , android.widget.FrameLayout searchLayout
        , android.widget.Button searchNarrowByButton
        , android.widget.LinearLayout searchQuestionHeader
        , android.support.v7.widget.RecyclerView searchQuestionRecyclerView
        , android.widget.Button searchSortByBtn
        , android.widget.LinearLayout searchTestLayout
        , android.widget.LinearLayout sortByNarrowByLayout
        , com.garritec.customcontrol.customviews.CustomTextView subjectSystemHeading
        , com.garritec.customcontrol.customviews.CustomTextView timeSpentHeading
        , com.garritec.customcontrol.customviews.CustomTextView topicHeading
    ) {
        super(bindingComponent, root, localFieldCount);
        this.correctHeading = correctHeading;
        this.filterPopupLayout = filterPopupLayout;
        this.mq = mq;
        this.searchEditText = searchEditText;
        this.searchImgView = searchImgView;
        this.searchLayout = searchLayout;
        this.searchNarrowByButton = searchNarrowByButton;
        this.searchQuestionHeader = searchQuestionHeader;
        this.searchQuestionRecyclerView = searchQuestionRecyclerView;
        this.searchSortByBtn = searchSortByBtn;
        this.searchTestLayout = searchTestLayout;
        this.sortByNarrowByLayout = sortByNarrowByLayout;
        this.subjectSystemHeading = subjectSystemHeading;
        this.timeSpentHeading = timeSpentHeading;
        this.topicHeading = topicHeading;
    }

    /**
     * Each subclass decides how the model is stored and which views it refreshes.
     */
    public abstract void setSearchViewmodel(@Nullable com.garritec.viewmodel.SearchViewModel searchViewmodel);
    @Nullable
    public com.garritec.viewmodel.SearchViewModel getSearchViewmodel() {
        return mSearchViewmodel;
    }

    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView correctHeading;
    @Nullable
    public final android.view.View filterPopupLayout;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView mq;
    @NonNull
    public final android.widget.EditText searchEditText;
    @NonNull
    public final android.widget.ImageView searchImgView;
    @NonNull
    public final android.widget.FrameLayout searchLayout;
    @Nullable
    public final android.widget.Button searchNarrowByButton;
    @NonNull
    public final android.widget.LinearLayout searchQuestionHeader;
    @NonNull
    public final android.support.v7.widget.RecyclerView searchQuestionRecyclerView;
    @Nullable
    public final android.widget.Button searchSortByBtn;
    @NonNull
    public final android.widget.LinearLayout searchTestLayout;
    @Nullable
    public final android.widget.LinearLayout sortByNarrowByLayout;
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView subjectSystemHeading;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView timeSpentHeading;
    @Nullable
    public final com.garritec.customcontrol.customviews.CustomTextView topicHeading;
    @NonNull
    public static SearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class that matches the inflated search layout. The
        // cast assumes that class extends SearchBinding.
        return (SearchBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.R.layout.search,
                root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent with attachToRoot false leaves the new root detached; the caller
        // must add it to a parent.
        return (SearchBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garritec.R.layout.search, null, false, bindingComponent);
    }
    @NonNull
    public static SearchBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of a search layout. Another layout yields a binding of another
        // type, and the cast fails.
        return (SearchBinding)bind(bindingComponent, view, com.garritec.R.layout.search);
    }
}
