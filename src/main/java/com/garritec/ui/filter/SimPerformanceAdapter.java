/*
 * Shows a list of division performance rows interleaved with section headers. Callers append with
 * addItem or addSectionHeaderItem, which also records the header's index in sectionHeader, and
 * resetListView empties both lists; each of these calls notifies the list view. getItemViewType
 * picks the header or item layout by that index. getView inflates the matching layout for each new
 * view and, for item rows, draws a bar from the highest and lowest of the division's scores.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.SimPerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceGraphDrawable;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.Collections;

public class SimPerformanceAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SimPerformanceDiv> simPerformanceDivList = new ArrayList<SimPerformanceDiv>();
	/**
	 * Positions in simPerformanceDivList that are headers; for example, a header, two items and
	 * then a header give [0, 3].
	 */
	private ArrayList<Integer> sectionHeader  = new ArrayList<Integer>();
	private boolean isTablet;
	private QbankApplication qbankApplication;
	private int screenOrientation;
	/**Stores the value of topLevelProduct.*/
	private QbankEnums.TopLevelProduct topLevelProduct;

	public SimPerformanceAdapter(Activity activityContext, boolean isTablet, int screenOrientation) {
		this.context = activityContext;
		this.isTablet = isTablet;
		this.screenOrientation = screenOrientation;
		qbankApplication = CommonUtils.getApplicationContext(activityContext);
		topLevelProduct = CommonUtils.getTopLevelProduct(this.context);
	}

	public void addItem(final SimPerformanceDiv item) {
		simPerformanceDivList.add(item);
		notifyDataSetChanged();
	}

	public void addSectionHeaderItem(final SimPerformanceDiv item) {
		simPerformanceDivList.add(item);
		// Appending first makes size()-1 the header's own index.
		sectionHeader.add(simPerformanceDivList.size()-1);
		notifyDataSetChanged();
	}

	public void resetListView() {
		simPerformanceDivList.clear();
		// Both lists are cleared together so no stale header index points into new data.
		sectionHeader.clear();		
		notifyDataSetChanged();		
	}

	@Override
	public int getItemViewType(int position) {
		// A linear scan of the header indexes on each call.
		if(sectionHeader.contains(position)) {
			return TYPE_SEPARATOR;
		}
		else return TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two type constants, so the list view only hands back a recycled view of the
		// same type and the holder cast below fits its layout.
		return 2;
	}

	@Override
	public int getCount() {
		return simPerformanceDivList.size();
	}

	@Override
	public SimPerformanceDiv getItem(int position) {
		return simPerformanceDivList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);
		SimPerformanceDivListHolder performanceHolder = null;	
		SimPerformanceDiv performanceData = simPerformanceDivList.get(position);
		if (convertView == null) {
			performanceHolder = new SimPerformanceDivListHolder();
			switch (type) {
			case TYPE_ITEM:
				// Only item rows get performanceBarImg, so a header row's holder leaves it null
				// and no graph is drawn for it.
				inflater = ((Activity)context).getLayoutInflater();
				convertView = inflater.inflate(R.layout.sim_division_list_grid, parent, false);	
				performanceHolder.divisionNameTv = (TextView) convertView.findViewById(R.id.divisionNameTv);
				performanceHolder.performanceBarImg = (ImageView) convertView.findViewById(R.id.performanceBarImg);
				break;
			case TYPE_SEPARATOR:
				inflater = ((Activity)context).getLayoutInflater();
				convertView = inflater.inflate(R.layout.sim_division_list_section_heading, parent, false);
				performanceHolder.divisionHeadingTv = (TextView) convertView.findViewById(R.id.divisionHeadingTv);
				performanceHolder.divisionNameTv = (TextView) convertView.findViewById(R.id.divisionNameTv);
				performanceHolder.divTrayUpDownImg = (ImageView) convertView.findViewById(R.id.divTrayUpDownImg);
				break;
			}
			convertView.setTag(performanceHolder);
		}else{
			performanceHolder = (SimPerformanceDivListHolder) convertView.getTag();
		}
		// Both layouts look up divisionNameTv, but only the header holder has divisionHeadingTv;
		// the null checks let one bind path serve both types.
		if(performanceHolder.divisionNameTv != null) performanceHolder.divisionNameTv.setText(performanceData.getDivName());
		if(performanceHolder.divisionHeadingTv != null) performanceHolder.divisionHeadingTv.setText(performanceData.getDivName());
		if(performanceHolder.performanceBarImg != null) {			
			// A new drawable is made on every bind, sized to the image view's current width and
			// scaled between the highest and lowest score. getScores() must be non-empty, since
			// Collections.max and Collections.min throw on an empty collection.
			performanceHolder.myDrawObj = new PerformanceGraphDrawable(context, performanceHolder.performanceBarImg.getWidth(), Collections.max(performanceData.getScores()),Collections.min(performanceData.getScores()));
			performanceHolder.performanceBarImg.setImageDrawable(performanceHolder.myDrawObj);
			performanceHolder.performanceBarImg.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class SimPerformanceDivListHolder {
		TextView divisionNameTv, divisionHeadingTv;
		ImageView performanceBarImg, divTrayUpDownImg;
		PerformanceGraphDrawable myDrawObj;		
	}
}
