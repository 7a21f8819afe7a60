/*
 * Lists test questions for either a search screen or a test review screen, using one item layout
 * and one ViewHolder type. The isSearch flag fixed in the constructor decides which of two view
 * models receives launch-test events carrying the tapped row's adapter position. On tablets,
 * tapping a row launches the test directly. On phones, in layouts that have the detail image,
 * tapping the row toggles the question's explanation and a separate button launches the test. New
 * lists arrive through setData, normally from the app:data binding adapter.
 */
package com.garritec.recycleradapters;

import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.databinding.ReviewTestListItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ReviewTestViewmodel;
import com.garritec.viewmodel.SearchViewModel;

import java.util.List;

/**
 * Adapter class for rendering test question data in search and review ui.
 */
public class ReviewTestRecyclerAdapter extends RecyclerView.Adapter<ReviewTestRecyclerAdapter.ReviewTestViewHolder> {

    private List<Question> filteredQuestionList;
    private boolean isSearch;
    private SearchViewModel searchViewModel;
    private ReviewTestViewmodel reviewTestViewmodel;
    private boolean isTablet;
    private boolean isSystemAllowed;
    private Context context;
    private QbankEnums.TopLevelProduct topLevelProduct;

    /**
     * The view model is cast according to isSearch, so only one of searchViewModel or
     * reviewTestViewmodel is set. Passing the other type throws ClassCastException.
     */
    public ReviewTestRecyclerAdapter(Context context, List<Question> filteredQuestionList, boolean isSearch, AndroidViewModel viewModel, boolean isTablet, boolean isSystemAllowed) {
        this.filteredQuestionList = filteredQuestionList;
        this.isSearch = isSearch;
        if (isSearch) {
            this.searchViewModel = (SearchViewModel) viewModel;
        } else {
            this.reviewTestViewmodel = (ReviewTestViewmodel) viewModel;
        }
        this.isTablet = isTablet;
        this.context = context;
        this.isSystemAllowed = isSystemAllowed;
        topLevelProduct = CommonUtils.getTopLevelProduct(context);
    }

    @NonNull
    @Override
    public ReviewTestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReviewTestListItemBinding reviewTestListItemBinding = ReviewTestListItemBinding.inflate(LayoutInflater.
                from(parent.getContext()), parent, false);
        return new ReviewTestViewHolder(reviewTestListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewTestViewHolder viewHolder, int position) {
        viewHolder.bindData(filteredQuestionList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if (filteredQuestionList != null) {
            return filteredQuestionList.size();
        } else {
            return 0;
        }
    }

    public void setData(List<Question> filteredQuestionList) {
        this.filteredQuestionList = filteredQuestionList;
        notifyDataSetChanged();
    }

    @BindingAdapter("app:data")
    public static void setData(RecyclerView recyclerView, List<Question> filteredQuestionList) {
        ReviewTestRecyclerAdapter adapter = (ReviewTestRecyclerAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setData(filteredQuestionList);
        }
    }

    public class ReviewTestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ReviewTestListItemBinding viewDataBinding;

        public ReviewTestViewHolder(ReviewTestListItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;
            // Row taps go to onClick below, which branches on device type.
            if (!CommonUtils.isNull(viewDataBinding.reviewTestLayout)) {
                viewDataBinding.reviewTestLayout.setOnClickListener(this);
            }
        }

        public void bindData(Question question) {
            // questionDetailImg is null in some layouts. There, and on tablets, the button gets no
            // listener here.
            if (!isTablet && viewDataBinding.questionDetailImg != null) {
                viewDataBinding.questionAndExplanationBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSearch) {
                            searchViewModel.setGoToLaunchTestEvent(getAdapterPosition());
                        } else {
                            reviewTestViewmodel.setGoToLaunchTestEvent(getAdapterPosition());
                        }
                    }
                });

            }
            viewDataBinding.setQuestion(question);
            viewDataBinding.setIsSearchMode(isSearch);
            viewDataBinding.setIsTopicAllowed(context.getResources().getBoolean(R.bool.is_topic_allowed));
            viewDataBinding.setIsSystemAllowed(isSystemAllowed);
            // Explanation visibility is bound only on phones; tablet rows never toggle it.
            if (!isTablet) {
                viewDataBinding.setIsExplanationVisible(question.isExplanationVisible());
            }
        }

        @Override
        public void onClick(View v) {
            if (isTablet) {
                if (isSearch) {
                    searchViewModel.setGoToLaunchTestEvent(getAdapterPosition());
                } else {
                    reviewTestViewmodel.setGoToLaunchTestEvent(getAdapterPosition());
                }
            } else {
                if (viewDataBinding.questionDetailImg != null) {
                    // Flips the question's explanation flag in place: one tap on a visible
                    // explanation hides it, and the next tap shows it again.
                    if (filteredQuestionList.get(getAdapterPosition()).isExplanationVisible().get()) {
                        filteredQuestionList.get(getAdapterPosition()).setExplanationVisible(false);
                    } else {
                        filteredQuestionList.get(getAdapterPosition()).setExplanationVisible(true);
                    }
                }
            }
        }
    }
}
