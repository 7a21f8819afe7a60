/*
 * Builds filter-list rows for a ListView from either a plain list of items or a map whose keys
 * become the rows, optionally showing a radio button or checkbox beside each label. getView picks
 * the list or map path, and both paths first call getListHolder, which inflates a new row or
 * reuses the recycled one through the shared row field, then fill in the label and the selection
 * widget. Radio state always comes from selectedPosition, while checkbox state comes from
 * selectedPosition for lists and from each map value for maps. Each selection widget keeps its
 * state as a check or uncheck view tag alongside its drawable.
 */
package com.garritec.ui.filter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Division;
import com.garritec.bean.Section;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListAdapter<K,V> extends ArrayAdapter<K> {

    private Activity context;
    private List <K> labelArr;
    private Map <K,V> map;
    /**
     * Row index drawn as selected for radio buttons and, in list mode, for checkboxes;
     * constructors that don't take it leave it at 0, so the first row counts as selected.
     */
    private int selectedPosition;
    private boolean isTablet;
    private String tag;
    /**
     * Set only by the map constructors; makes getView read labels and checkbox states from map
     * instead of labelArr.
     */
    private boolean isMap = false;

    // Filter view type
    // 0 - radio button, 1 - checkbox, else no view
    private int viewType = -1;

    //background color of list view
    private Integer bgColor;

    //textcolor of list view
    private Integer textColor;

    //background color of the selected row
    private Integer selectedBgColor;

    /**
     * Row being built by the current getView call, shared by getView, getListHolder and the two
     * row builders, which all read or replace it.
     */
    private View row;

    public ListAdapter(Activity context, List <K> labelArr) {
        super(context, R.layout.list_view, labelArr);
        this.context = context;
        this.labelArr = labelArr;
    }

    /**
     * The Integer arguments are unboxed into int fields, so passing null for selectedPosition or
     * viewType throws NullPointerException.
     */
    public ListAdapter(Activity context, List <K> labelArr, String tag,
                       boolean isTablet, Integer selectedPosition) {
        super(context, R.layout.list_view, labelArr);
        this.context = context;
        this.labelArr = labelArr;
        this.selectedPosition = selectedPosition;
        this.isTablet = isTablet;
        this.tag = tag;
    }

    public ListAdapter(Activity context, List <K> labelArr, String tag,
                       boolean isTablet, Integer selectedPosition, Integer viewType) {
        super(context, R.layout.list_view, labelArr);
        this.context = context;
        this.viewType = viewType;
        this.labelArr = labelArr;
        this.selectedPosition = selectedPosition;
        this.isTablet = isTablet;
        this.tag = tag;
    }

    /**
     * A null color leaves that styling untouched in getViewForList; map rows never use these
     * colors.
     */
    public ListAdapter(Activity context, List <K> labelArr, String tag,
                       boolean isTablet, Integer selectedPosition, Integer viewType,
                       Integer listViewbgColor, Integer listViewtextColor, Integer selectedBgColor) {
        super(context, R.layout.list_view, labelArr);
        this.context = context;
        this.viewType = viewType;
        this.labelArr = labelArr;
        this.selectedPosition = selectedPosition;
        this.isTablet = isTablet;
        this.tag = tag;
        this.bgColor = listViewbgColor;
        this.textColor = listViewtextColor;
        this.selectedBgColor = selectedBgColor;
    }

    /**
     * Rows are a copy of the map's keys in its iteration order, so later key changes in the map
     * add or remove no rows, while values are read from the map each time a row is drawn.
     */
    public ListAdapter(Activity context, Map<K, V> labelArr, String tag, Integer viewType) {
        super(context, R.layout.list_view,new ArrayList<K>(labelArr.keySet()));
        this.map = labelArr;
        this.context = context;
        this.viewType = viewType;
        this.tag = tag;
        isMap = true;
    }

    public ListAdapter(Activity context, Map<K, V> labelArr, String tag,
                       boolean isTablet, Integer viewType) {
        super(context, R.layout.list_view,new ArrayList<K>(labelArr.keySet()));
        this.map = labelArr;
        this.context = context;
        this.viewType = viewType;
        this.isTablet = isTablet;
        this.tag = tag;
        isMap = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must be set before the builders run: getListHolder inflates only when row is null and
        // otherwise takes the holder from its tag.
        row = convertView;
        if(isMap){
            row = getViewForMap(position, parent);
        } else {
            row = getViewForList(position, parent);
        }
        return row;
    }

    public String getTag() {
		return tag;
	}

	/**
     * Gets the row view for list data.
     */
    private View getViewForList(int position, ViewGroup parent) {
        ListHolder holder = getListHolder(parent);

        //selected color is applied to the selected row if not null, else bgcolor if not null
        if(selectedPosition == position && selectedBgColor != null){
            row.setBackgroundColor(selectedBgColor);
        } else if(bgColor != null) {
            row.setBackgroundColor(bgColor);
        }

        //set text color if given color is not null
        if(textColor != null)
            holder.label.setTextColor(textColor);

        holder.label.setText(labelArr.get(position).toString());

        if(!CommonUtils.isNullOrEmpty(tag)) {
            holder.label.setContentDescription(tag);
            // Only rows tagged headers get a right-arrow drawable on the label.
            if("headers".equalsIgnoreCase(tag)) {
                holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.right_arrow, 0);
            }
        }

        if(viewType == 0) {
            renderRadioButton(holder,position);
        } else if (1 == viewType) {
            // In list mode the checkbox is ticked only at selectedPosition, so at most one row
            // shows checked.
            renderCheckBox(holder,(selectedPosition == position));
        }
        return row;
    }

    /**
     * Gets the row view for map data.
     */
    @SuppressWarnings("unchecked")
    private View getViewForMap(int position, ViewGroup parent) {
        ListHolder holder = getListHolder(parent);

        K key = getItem(position);
        // String keys are shown as they are; otherwise the value's type picks the label, and
        // Division and Section rows also put their id in the label's tag.
        if (key instanceof String) {
            holder.label.setText(key.toString());
        } else if (map.get(key) instanceof Division) {
            // The key is cast to int for this lookup, so a map with Division values needs Integer
            // keys or this throws ClassCastException.
            Division division = (Division) map.get((int) key);
            holder.label.setTag(division.getDivId());
            holder.label.setText(division.getDivName());
        } else if (map.get(key) instanceof Section) {
            Section section = (Section) map.get(key);
            holder.label.setTag(section.getId());
            holder.label.setText(section.getName());
        }

        if (!CommonUtils.isNullOrEmpty(tag)) {
            holder.label.setContentDescription(tag);
        }

        if(viewType == 0) {
            renderRadioButton(holder,position);
        } else if (1 == viewType) {
            // Checkbox state comes from the value: a Boolean directly, or the checked flag of a
            // Division or Section; for any other value the checkbox is not updated.
            if (map.get(key) instanceof Boolean) {
                renderCheckBox(holder, (Boolean) map.get(key));
            } else if (map.get(key) instanceof Division) {
                renderCheckBox(holder, ((Division) map.get(key)).getChecked());
            } else if (map.get(key) instanceof Section) {
                renderCheckBox(holder, ((Section) map.get(key)).isChecked());
            }
        }

        return row;
    }

    /**
     * Only the row at selectedPosition gets the selected drawable and the check tag; every other
     * row gets the unselected drawable and uncheck.
     */
    private void renderRadioButton(ListHolder holder,int position){
        if(selectedPosition == position) {
            holder.listViewRadioButton.setTag("check");
            holder.listViewRadioButton.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.radiobutton_selected));
        } else {
            holder.listViewRadioButton.setTag("uncheck");
            holder.listViewRadioButton.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.radiobutton_unselected));
        }
    }

    private void renderCheckBox(ListHolder holder,Boolean isChecked) {
        renderCheckBox(holder.listViewCheckBox,isChecked);
    }

    /**
     * Public so a checkbox outside these rows can be styled the same way; a null isChecked throws
     * on unboxing.
     */
    public void renderCheckBox(View checkBox,Boolean isChecked) {
        if(isChecked) {
            checkBox.setTag("check");
            checkBox.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.checkbox_selected));
        } else {
            checkBox.setTag("uncheck");
            checkBox.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.checkbox_unselected));
        }
    }

    /**
     * Inflates only when no row is being recycled, looks up just the widget viewType asks for and
     * makes it visible, and stores the holder in the row's tag so reuse skips findViewById. A
     * recycled row's tag is cast to ListHolder, so it must have been inflated here.
     */
    private ListHolder getListHolder(ViewGroup parent){
        ListHolder holder;
        if(row == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(R.layout.list_view, parent, false);

            holder = new ListHolder();
            holder.label = (TextView) row.findViewById(R.id.label);

            switch(viewType){
                case 0:
                    holder.listViewRadioButton = row.findViewById(R.id.listViewRadioButton);
                    holder.listViewRadioButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.listViewCheckBox = row.findViewById(R.id.listViewCheckBox);
                    holder.listViewCheckBox.setVisibility(View.VISIBLE);
                    break;
            }
            row.setTag(holder);
        } else {
            holder = (ListHolder) row.getTag();
        }

        return holder;
    }

    /**
     * Cached child views of one row; the radio and checkbox fields stay null unless viewType was 0
     * or 1 when the row was inflated.
     */
    static class ListHolder
    {
        TextView label;
        View listViewRadioButton;
        View listViewCheckBox;
    }
}
