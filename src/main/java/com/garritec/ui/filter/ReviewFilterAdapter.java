/*
 * Shows a list of filter labels, each with a radio-button drawable that appears selected only on
 * the row at selectedPosition.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;

import java.util.List;

/**
 * Adapter class used for populate review filter options to list.
 */
public class ReviewFilterAdapter extends ArrayAdapter<String> {

	private Activity context;
	private List<String> labelArr;
	/**
	 * Index of the checked label, matched against position in getView. A value outside the list
	 * leaves every row unselected.
	 */
	private int selectedPosition;

	/**
	 * @param context
	 *            --this parameter indicate activity
	 * @param labelArr
	 *            --this parameter indicate filter labels
	 * @param selectedPosition
	 *            --this parameter indicate selected index
	 */
	public ReviewFilterAdapter(Activity context, List<String> labelArr,
			int selectedPosition) {
		super(context, R.layout.list_view, labelArr);
		this.context = context;
		this.labelArr = labelArr;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		View row = view;
		FilterHolder holder;
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.list_view, viewGroup, false);

			holder = new FilterHolder();
			holder.label = row.findViewById(R.id.label);
			holder.listViewRadioButton = row
					.findViewById(R.id.listViewRadioButton);
			// Visibility is set once at inflation, and recycled rows keep it.
			holder.listViewRadioButton.setVisibility(View.VISIBLE);

			row.setTag(holder);
		} else {
			holder = (FilterHolder) row.getTag();
		}

		holder.label.setText(labelArr.get(position));

		// One of the two drawables is set on every call, so a recycled row never keeps the
		// selection state of its previous position.
		if (selectedPosition == position) {
			holder.listViewRadioButton.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.radiobutton_selected));
		} else {
			holder.listViewRadioButton.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.radiobutton_unselected));
		}

		return row;
	}

	static class FilterHolder {
		TextView label;
		View listViewRadioButton;
	}

	/**
	 * Only stores the position. Rows pick it up only when getView runs for them again.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
