/*
 * Shows the font size labels from QbankConstants as a single-choice list with radio-style markers.
 * The row at the position given to the constructor gets the selected drawable and every other row
 * gets the unselected one. Rows are inflated once and reused through a holder kept in the view's
 * tag.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.util.QbankConstants;

public class FontSizeListAdapter extends ArrayAdapter<String>{
	private String labelArr[] ; 
	int fontSizeArr[] = QbankConstants.FONTSIZE_ARR;
	private Activity context;
	/**
	 * Fixed at construction; nothing in the adapter changes it, so a new selection needs a new
	 * adapter.
	 */
	private int selectedPosition;
	
	public FontSizeListAdapter(Activity context, int selectedPosition) {
		super(context, R.layout.list_view, QbankConstants.FONTSIZE_LBL_ARR);
		this.context =context;
		labelArr = QbankConstants.FONTSIZE_LBL_ARR;
		this.selectedPosition = selectedPosition;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		FontFilterHolder fontFilterHolder;
		if(view==null){
			view = inflater.inflate(R.layout.list_view, parent,false);
			fontFilterHolder = new FontFilterHolder();

			fontFilterHolder.label = (TextView)view.findViewById(R.id.label);
			fontFilterHolder.listViewRadioButton = (View)view.findViewById(R.id.listViewRadioButton);
			// Made visible only when a row is first inflated; reused rows keep that visibility.
			fontFilterHolder.listViewRadioButton.setVisibility(View.VISIBLE);
			view.setTag(fontFilterHolder);
		}else{
			fontFilterHolder = (FontFilterHolder) view.getTag();
		}
		
			String label = labelArr[position];
			fontFilterHolder.label.setText(label);
			// Both branches set a drawable, so a reused row that once showed the selection loses
			// its mark.
			if(selectedPosition==position){
				fontFilterHolder.listViewRadioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobutton_selected));
			}else{
				fontFilterHolder.listViewRadioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobutton_unselected));
			}
		return view;
		}
	
	static class FontFilterHolder {
		TextView label;;
		View listViewRadioButton;
	}
}
