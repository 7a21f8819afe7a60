/*
 * Lists the keys of a label-to-checked map as filter rows, each with a checkbox image drawn
 * selected or unselected from the map's value. The keys are copied once into the adapter's list,
 * while the map is kept by reference. So value changes show on the next bind, but keys added later
 * do not appear.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * TestRecordsFilterAdapter class is used to provide filter screen options while seeing test records. 
 */
public class TestRecordsFilterAdapter<K, V>  extends ArrayAdapter<String> {

	private Activity context;
	private int selectedPosition;
	/**
	 * Holds the view being bound during getView: it is set from convertView, filled in by
	 * getListHolder when null, and then returned.
	 */
	private View row;
	private Map<String,Boolean> divisionMap;

	/**
	 * This constructor will populate the test records filter list.
	 */
	public TestRecordsFilterAdapter(Activity context,Map<String,Boolean> divisionMap, int selectedPosition) {

		// Row order follows the map's key iteration order at construction time.
		super(context, R.layout.list_view, new ArrayList(divisionMap.keySet()));
		this.context = context;
		this.selectedPosition = selectedPosition;
		this.divisionMap = divisionMap;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		this.row =row;
		View filterListView=getViewForMap(position,parent);

		return filterListView;
	}


	private View getViewForMap(final int position, final ViewGroup parent) {

		FilterHolder filterHolder=getListHolder(parent);
		String label = getItem(position);

		filterHolder.label.setText(label.toString());
		filterHolder.label.setTag(label.toString());
		renderCheckBox(filterHolder,divisionMap.get(label),position);
		return row;
	}

	private FilterHolder getListHolder(ViewGroup parent){


		FilterHolder listHolder=null;

		if(row==null){
			row= context.getLayoutInflater().inflate(R.layout.list_view, parent, false);
			listHolder=new FilterHolder();
			listHolder.label=(TextView)row.findViewById(R.id.label);
			listHolder.listViewCheckBox=row.findViewById(R.id.listViewCheckBox);
			listHolder.listViewCheckBox.setVisibility(View.VISIBLE);
			row.setTag(listHolder);
		}else{
			listHolder=(FilterHolder)row.getTag();
		}
		return listHolder;
	}


	/**
	 * Each label must map to a non-null Boolean, since the value is unboxed in the if.
	 */
	private void renderCheckBox(FilterHolder filterHolder, Boolean isChecked,int position) {


		if(isChecked){
			filterHolder.listViewCheckBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_selected));
			// The tag records both state and label, for example "check-A" or "uncheck-A" for a
			// label "A".
			filterHolder.listViewCheckBox.setTag("check-"+getItem(position));

		}else{
			filterHolder.listViewCheckBox.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.checkbox_unselected));
			filterHolder.listViewCheckBox.setTag("uncheck-"+getItem(position));

		}

	}

	static class FilterHolder {

		TextView label;
		View listViewCheckBox;

	}

}
