/*
 * Shows notes as a two-level expandable list: each element of notesList is a heading, and that
 * element's own getNotesList() supplies the child rows beneath it. Every group and child view is
 * inflated fresh through data binding and bound to its Notes object; headings also get the shared
 * sort-filter flag. Child rows whose text is longer than a device-dependent limit get an image
 * that toggles between truncated and full text. setData swaps in a new list and refreshes, and the
 * static binding adapter lets a layout push lists into an ExpandableListView that already has this
 * adapter attached.
 */
package com.garritec.adapters;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.garritec.R;
import com.garritec.bean.Notes;
import com.garritec.databinding.UserNotesHeadingListItemBinding;
import com.garritec.databinding.UserNotesListItemBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.util.CommonUtils;

import java.util.List;

/**
 * <h1>UserNotesExpandableListAdapter</h1>
 * adapter class to populate notes data and to handle notes heading visibility and onclick listeners
 *
 */
public class UserNotesExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Heading entries; children are read from each entry's nested list, which must be non-null or
	 * the count and view methods throw NullPointerException.
	 */
	private List<Notes> notesList;
	/**
	 * Chooses the length limit above which a note gets the expand toggle: 25 characters on phones,
	 * 80 on tablets.
	 */
	private boolean isTablet;
    /**
     * The same observable instance is handed to every heading binding, so headings bound to it can
     * react to later changes to its value.
     */
    private ObservableBoolean isSubjectSortFilter;

	private ClickListener clickListener;

	public UserNotesExpandableListAdapter(Context mContext, List<Notes> notesList, boolean isTablet, ObservableBoolean isSubjectSortFilter)
	{
		this.mContext = mContext;
		this.notesList = notesList;
		this.isTablet = isTablet;
		this.isSubjectSortFilter = isSubjectSortFilter;
	}
	// Rules for group item
	@Override
	public int getGroupCount() {
		return notesList.size();
	}

	// Rules for child item
	@Override
	public int getChildrenCount(int groupPosition) {
		// Child count comes from the heading's nested list, so a heading with an empty nested list
		// shows no rows.
		return notesList.get(groupPosition).getNotesList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return notesList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return notesList.get(groupPosition).getNotesList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids come from the note id and child ids from the question index; because
		// hasStableIds returns false, the list does not rely on them staying the same across data
		// changes.
		return notesList.get(groupPosition).getNotesId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return  notesList.get(groupPosition).getNotesList().get(childPosition).getQuestionIndex();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// Returns view of heading Item
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Notes groupNote = notesList.get(groupPosition);

		// convertView is not reused, so each call inflates and binds a new heading layout.
		UserNotesHeadingListItemBinding userNotesHeadingListItemBinding = UserNotesHeadingListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
		userNotesHeadingListItemBinding.setNotes(groupNote);
        userNotesHeadingListItemBinding.setIsSubjectSortFilter(isSubjectSortFilter);

		return userNotesHeadingListItemBinding.getRoot();
	}

	// Returns view of child item
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final Notes noteItem = notesList.get(groupPosition).getNotesList().get(childPosition);

        // A new row binding is inflated on each call, so the toggle state shown starts from the
        // layout's defaults and the tag it declares.
        final UserNotesListItemBinding userNotesListItemBinding = UserNotesListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        userNotesListItemBinding.setNoteItem(noteItem);

		// open full notes on image click
		if((!isTablet && noteItem.getNotes().length() > 25) || (isTablet && noteItem.getNotes().length() > 80)) {
            // Only long notes get the toggle: a 30-character note shows it on a phone (limit 25)
            // but not on a tablet (limit 80). For shorter notes the image keeps the visibility set
            // in the layout.
            userNotesListItemBinding.notesDetailImg.setVisibility(View.VISIBLE);

            userNotesListItemBinding.notesDetailImg.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// The image's tag carries the toggle state, so the layout must set it to
					// "hide" or "show"; a null tag throws here, and any other value leaves
					// showFullNotes unchanged.
					if (v.getTag().equals("hide")) {
						v.setTag("show");
						noteItem.setShowFullNotes(true);
					} else if (v.getTag().equals("show")){
						v.setTag("hide");
						noteItem.setShowFullNotes(false);
					}
					// The views follow the note's flag rather than the tag; the full text is shown
					// and the short text made INVISIBLE, which keeps its space in the layout,
					// while the closed state removes the full text with GONE.
					if(noteItem.isShowFullNotes()){
						userNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_open);
	                    userNotesListItemBinding.notesFullTxt.setVisibility(View.VISIBLE);
	                    userNotesListItemBinding.notesTxt.setVisibility(View.INVISIBLE);
					} else {
						userNotesListItemBinding.notesDetailImg.setImageResource(R.drawable.itemdetail_close);
	                    userNotesListItemBinding.notesFullTxt.setVisibility(View.GONE);
	                    userNotesListItemBinding.notesTxt.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		return userNotesListItemBinding.getRoot();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

    /**
     * set the click listener for notes
     * @param clickListener click listener
     */
	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

    /**
     * set the notes data to adapter
     * @param notesList notes list
     */
    public void setData(List<Notes> notesList) {
        this.notesList = notesList;
        // Makes the list rebuild its group and child views from the new list.
        notifyDataSetChanged();
    }

    /**
     * binding adapter to set the notes data
     * @param expandableListView expandable list view
     * @param notesList notes data
     */
    @BindingAdapter("app:data")
    public static void setData(ExpandableListView expandableListView, List<Notes> notesList) {
        // The cast requires the view's adapter to be this class. The update is skipped when no
        // adapter is attached yet or the list is null.
        UserNotesExpandableListAdapter adapter = (UserNotesExpandableListAdapter) expandableListView.getExpandableListAdapter();
        if (adapter != null && notesList != null)
            adapter.setData(notesList);
    }

}
