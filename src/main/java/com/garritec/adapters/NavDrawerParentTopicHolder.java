/*
 * Binds a parent row of the navigation drawer. bind hides the icon and bell, shows the arrow only
 * for items with children, and marks a leaf parent selected by name. On the "News & Updates" row
 * it shows a bell whose drawable depends on whether any news exists. Expansion changes are
 * mirrored into the bound NavDrawer and swap the arrow between up and down glyph strings.
 */
package com.garritec.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.NavDrawer;
import com.garritec.bean.NewsAndPromotion;
import com.garritec.ui.fragment.FragmentDrawer;
import com.garritec.util.CommonUtils;

public class NavDrawerParentTopicHolder extends ParentViewHolder {
    private TextView mainTopicArrow;
    private TextView mTextView;
    private FragmentDrawer.ClickListener clickListener;
    private Context context;
    private NewsAndPromotion newsAndPromotion;

    private ImageView newsAlertIv;
    private ImageView categoryIv;

    public NavDrawerParentTopicHolder(Context context, @NonNull View itemView, FragmentDrawer.ClickListener clickListener, NewsAndPromotion newsAndPromotion) {
        super(itemView);
        categoryIv = itemView.findViewById(R.id.categoryIv);
        mTextView = (TextView) itemView.findViewById(R.id.menuTv);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        this.clickListener = clickListener;
        newsAlertIv = itemView.findViewById(R.id.newsAlert);
        this.context = context;
        this.newsAndPromotion = newsAndPromotion;

    }

    public void bind(@NonNull NavDrawer parent, String selNavDrawerItem) {
        // Keeps the bound item so that setExpanded can write the expansion state back to it.
        this.mParent = parent;
        if(categoryIv!=null)
        categoryIv.setVisibility(View.GONE);
        if(newsAlertIv!=null)
        newsAlertIv.setVisibility(View.GONE);
        mTextView.setText(parent.getName());
        itemView.setId(parent.getId());
        itemView.setTag(parent.getName());

        if (mainTopicArrow != null) {

            mainTopicArrow.setVisibility(parent.isHasChildren() ? View.VISIBLE : View.GONE);
        }
        // A parent with children is never shown as selected, even when its name matches.
        if (selNavDrawerItem.equals(parent.getName()) && !parent.isHasChildren()) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }
        if(parent.getName().equalsIgnoreCase("News & Updates") && newsAlertIv!=null){
            // bell_notice appears when the web news or the device-specific news is non-empty.
            // Otherwise the plain bell is shown, including when newsAndPromotion is null.
            if(newsAndPromotion!=null && (!CommonUtils.isNullOrEmpty(newsAndPromotion.getWebNews()) || !CommonUtils.isNullOrEmpty(newsAndPromotion.getDeviceSpecificNews()))) {
                newsAlertIv.setImageDrawable(context.getDrawable(R.drawable.bell_notice));
            }else{
                newsAlertIv.setImageDrawable(context.getDrawable(R.drawable.bell));

            }
            newsAlertIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mExpandableAdapter.selectedPosition != RecyclerView.NO_POSITION) {
            mExpandableAdapter.notifyItemChanged(mExpandableAdapter.selectedPosition);
        }
        // Rows with children show the arrow, so their clicks go to the base handling. Leaf rows go
        // to the drawer listener.
        if (clickListener != null  && mainTopicArrow.getVisibility()==View.GONE ) {
            clickListener.onClick(v, getAdapterPosition());
        } else {
            super.onClick(v);
        }
    }


    @Override
    public void setExpanded(boolean expanded) {
        // The base state is updated first, then the bound item, then the arrow glyph.
        super.setExpanded(expanded);
        if (mParent != null) {
            mParent.setExpanded(expanded);
        }
        setArrowText(expanded);
    }

    /**
     * mainTopicArrow must be non-null here, because no null check guards it.
     */
    private void setArrowText(boolean expanded) {
        if (expanded ) {
            mainTopicArrow.setText(R.string.fa_up_arrow);
        } else {
            mainTopicArrow.setText(R.string.fa_down_arrow);
        }

    }
}
