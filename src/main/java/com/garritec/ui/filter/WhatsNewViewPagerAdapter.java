/*
 * Shows what's-new slides in a ViewPager, one ImageView per entry. Entries typed "gif" are loaded
 * from their bytes with Glide and tagged "gif"; the others use their drawable and are tagged
 * "image". Each view's id is its position. finishUpdate keeps the container so that
 * playGifIfPresent and clearGifs can later walk the attached page views by tag and id.
 */
package com.garritec.ui.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garritec.bean.WhatsNewBean;
import com.garritec.customcontrol.customviews.CustomGifImageView;

import java.util.List;

public class WhatsNewViewPagerAdapter extends PagerAdapter {

    private List<WhatsNewBean> whatsNewList;
    private Context context;
    /**
     * Set on each finishUpdate; it stays null until the pager first finishes an update, and until
     * then both gif methods do nothing.
     */
    private ViewGroup myContainer;

    public WhatsNewViewPagerAdapter(Context context,List<WhatsNewBean> whatsNewList) {
        this.whatsNewList=whatsNewList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return whatsNewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public @NonNull
    Object instantiateItem(ViewGroup container, int position) {
        WhatsNewBean bean=whatsNewList.get(position);
        View view;
        // Case-insensitive type match; any other type, null included, takes the image branch.
        if ( "gif".equalsIgnoreCase(bean.getType())){
            view=new ImageView(this.context);
            Glide.with(this.context).load(bean.getGifBytes()).into((ImageView) view);
            view.setTag("gif");
            // The position doubles as the view id, which playGifIfPresent compares against.
            view.setId(position);
        }else {
            view=new ImageView(this.context);
            ((ImageView) view).setImageDrawable(bean.getImageDrawable());
            view.setTag("image");
            view.setId(position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        myContainer=container;
    }

    /**
     * Only children tagged gif that are CustomGifImageView instances are touched: the one whose id
     * equals the given position starts, and every other one stops. Example: with such pages at 1
     * and 3, passing 3 starts page 3 and stops page 1.
     */
    public void playGifIfPresent(int id) {
        if (myContainer!=null){
            for (int i = 0; i < myContainer.getChildCount(); i++) {
                View v = myContainer.getChildAt(i);
                // Gif pages loaded through Glide are plain ImageViews and animate on their own
                if (v.getTag().toString().equalsIgnoreCase("gif") && v instanceof CustomGifImageView){
                    if ( v.getId()==id){
                        ((CustomGifImageView)v).startAnimation();
                    }else {
                        ((CustomGifImageView)v).stopAnimation();
                    }
                }
            }
        }
    }

    /**
     * Calls clear on every gif-tagged CustomGifImageView still attached to the container.
     */
    public void clearGifs(){
        if (myContainer!=null){
            for (int i = 0; i < myContainer.getChildCount(); i++) {
                View v = myContainer.getChildAt(i);
                if (v.getTag().toString().equalsIgnoreCase("gif") && v instanceof CustomGifImageView){
                    ((CustomGifImageView)v).clear();
                }
            }
        }
    }
}
