/*
 * Shows one row of stats for each SmartpathStats entry, with alternating backgrounds and padding
 * that depends on the device. onBindViewHolder calls the holder's bindData, which sets the binding
 * variable and then runs initializeView. initializeView fills the status icon, the colored
 * recommendation text and two progress bars. The list comes from the constructor and is replaced
 * by setData, usually through the app:data binding adapter. A row tap passes the entry's id to the
 * ItemClickListener registered through setClickListener, if one is set.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.SmartpathStats;
import com.garritec.customcontrol.draw.SmartPathPerformanceBarDrawable;
import com.garritec.databinding.SmartPathListItemBinding;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

import java.util.List;

public class SmartPathStatsRecyclerAdapter extends RecyclerView.Adapter<SmartPathStatsRecyclerAdapter.SmartPathStatsViewHolder> {

    private List<SmartpathStats> smartpathStatsList;
    private GetSmartpathStatsViewModel smartpathStatsViewModel;
    private boolean isTablet;
    private SmartPathPerformanceBarDrawable smartPathPerformanceBarDrawable;
    private ItemClickListener clickListener;
    private QbankEnums.DEVICE_TYPE deviceType;
    private Context context;

    public SmartPathStatsRecyclerAdapter(Context context, List<SmartpathStats> smartpathStatsList, GetSmartpathStatsViewModel smartpathStatsViewModel,
                                         boolean isTablet, QbankEnums.DEVICE_TYPE deviceType) {
        this.smartpathStatsList = smartpathStatsList;
        this.smartpathStatsViewModel = smartpathStatsViewModel;
        this.isTablet = isTablet;
        this.deviceType = deviceType;
        this.context = context;
    }

    @NonNull
    @Override
    public SmartPathStatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SmartPathListItemBinding smartPathListItemBinding = SmartPathListItemBinding.inflate(LayoutInflater
                .from(parent.getContext()), parent, false);
        return new SmartPathStatsViewHolder(smartPathListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartPathStatsViewHolder viewHolder, int position) {
        viewHolder.bindData(smartpathStatsList.get(position));
        // Odd positions (1, 3, 5 and so on) get the alternate separator background and even ones
        // the normal one. Both cases are set on every bind, because recycled rows keep their last
        // background.
        if (position % 2 == 1) {
            viewHolder.viewDataBinding.smartpathRelativeLayout.setBackgroundResource(R.drawable.smartpath_list_item_alternate_separator);
        } else {
            viewHolder.viewDataBinding.smartpathRelativeLayout.setBackgroundResource(R.drawable.smartpath_list_item_seperator);
        }

        // Padding values are raw pixels in left, top, right, bottom order. Only 10-inch tablets
        // get the narrower layout with no right padding.
        if (isTablet  && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(deviceType)) {
            viewHolder.viewDataBinding.smartpathRelativeLayout.setPadding(20, 22, 0, 22);
        } else {
            viewHolder.viewDataBinding.smartpathRelativeLayout.setPadding(22, 25, 22, 25);

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a check.
        return smartpathStatsList.size();
    }

    public void setData(List<SmartpathStats> smartpathStatsList) {
        this.smartpathStatsList = smartpathStatsList;
        notifyDataSetChanged();
    }

    @BindingAdapter("app:data")
    public static void setData(RecyclerView recyclerView, List<SmartpathStats> smartpathStatsList) {
        SmartPathStatsRecyclerAdapter smartPathStatsRecyclerAdapter = (SmartPathStatsRecyclerAdapter) recyclerView.getAdapter();
        if (smartPathStatsRecyclerAdapter != null) {
            smartPathStatsRecyclerAdapter.setData(smartpathStatsList);
        }
    }

    public void initializeView(SmartPathListItemBinding viewDataBinding, SmartpathStats smartpathStats) {
        // Picks the status icon from the status type id through the shared view utility.
        int cpaStatusTypeImg = CommonViewUtils.getCpaStatusTypeImg(smartpathStats.getStatusType().getStatusTypeId());
        viewDataBinding.statusIv.setImageResource(cpaStatusTypeImg);

        if (!CommonUtils.isNull(viewDataBinding.recommendationTv)) {
            // Builds markup that prints the status in black followed by a colon, then the
            // recommendation in gray. For example, status "Weak" and recommendation "Review"
            // render as "Weak: Review".
            viewDataBinding.recommendationTv.setText(Html.fromHtml("<font color=#000000>" + smartpathStats.getStatus()
                    + ": </font><font color=#6C6C6C>" + smartpathStats.getRecommendation() + "</font>"));
        }

        // Each bar exists only in some layouts, hence the null checks. The score bar uses 100 as
        // its maximum, while the questions bar uses the total question count.
        if (viewDataBinding.scoreperformanceBarImg != null) {
            viewDataBinding.scoreperformanceBarImg.init(smartpathStats.getUserScore(),
                    smartpathStats.getTargetScore(), 100);
        }

        if (viewDataBinding.qtsperformanceBarImg != null) {
            viewDataBinding.qtsperformanceBarImg.init(smartpathStats.getQuestionsAttempted(),
                    smartpathStats.getTargetQuestions(), smartpathStats.getTotalQuestions());
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class SmartPathStatsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SmartPathListItemBinding viewDataBinding;

        public SmartPathStatsViewHolder(SmartPathListItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());

            this.viewDataBinding = viewDataBinding;

            // The whole row is the click target.
            if (!CommonUtils.isNull(viewDataBinding.smartpathRelativeLayout)) {
                viewDataBinding.smartpathRelativeLayout.setOnClickListener(this);
            }
        }

        public void bindData(SmartpathStats smartpathStats) {
            viewDataBinding.setSmartpathstats(smartpathStats);
            initializeView(viewDataBinding, smartpathStats);
        }

        @Override
        public void onClick(View v) {
            // Taps before a listener is registered are ignored. The id is taken from the current
            // list at the holder's adapter position.
            if (clickListener != null) {
                clickListener.onClick(v, smartpathStatsList.get(getAdapterPosition()).getId());
            }
        }
    }
}
