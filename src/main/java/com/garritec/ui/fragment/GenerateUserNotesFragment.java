/*
 * Shows the user's notes as groups in an expandable list backed by the sortedNotesList of
 * GenerateNotesViewModel, where one note can be selected, then edited or deleted from toolbar
 * buttons, and the list can be re-sorted from a popup. onCreate caches the host activity and
 * application, onCreateView hooks up the toolbar buttons, and onActivityCreated gets the view
 * model, builds the adapter, restores saved state and registers the list listeners and LiveData
 * observers. The selection lives in the view model's selectedNote, and the selected note has its
 * question id hidden. Toolbar and popup clicks all reach one onClick(View), which picks an action
 * by the view's tag.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.adapters.UserNotesExpandableListAdapter;
import com.garritec.bean.Notes;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.GenerateUserNotesFragmentBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.viewmodel.GenerateNotesViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GenerateUserNotesFragment extends Fragment implements ClickListener {

    public static final String TAG = "GenerateUserNotesFragment";
    /**
     * Flag  is it tablet or not
     */
    private boolean isTablet;
    /**
     * ExpandableListView
     */
    private ExpandableListView expandableListView;
    /**
     * Property isSubjectSortFilter : Controls which {@link android.widget.TextView#getText() text} will be displayed &quot;Subject&quot; or &quot;System&quot;
     */
    private ObservableBoolean isSubjectSortFilter = new ObservableBoolean(true);
    /**
     * Property to store the current position of the Sort by Filter
     */
    private int sortBySelectedPosition = 0;

    private LinearLayout notesSortByLayout = null;

    /**
     * Not read anywhere in this class.
     */
    private String FILTER_TAG = "Subject";

    /**
     * Labels of the sort rows, rebuilt from a string array each time the popup opens.
     * sortBySelectedPosition indexes into this list.
     */
    private List<String> sortByLabelArr = null;

    /**
     * The sort popup currently on screen, if any. It is dismissed after a sort is chosen and when
     * instance state is saved.
     */
    private PopupWindow pw;

    /**
     * Toolbar views that belong to the host activity. Their visibility follows showEditDelete
     * through initializeNotesOptions.
     */
    private View deleteNotes, editNotes;
    /**
     * Object of type {@link UserNotesExpandableListAdapter}
     */
    private UserNotesExpandableListAdapter userNotesExpandableListAdapter;
    /**
     * showSystems: whether the sort filter button is shown in the toolbar
     */
    private boolean showSystems = false;
    /**
     * Object of type {@link SubscriptionActivity}
     */
    private SubscriptionActivity subscriptionActivity;
    /**
     * Object of type {@link QbankApplication}
     */
    private QbankApplication qbankApplication;
    /**
     * Object of type {@link GenerateNotesViewModel}
     */
    private GenerateNotesViewModel generateNotesViewModel;
    /**
     * Object of type {@link GenerateUserNotesFragmentBinding}
     */
    private GenerateUserNotesFragmentBinding binding;

    private Toolbar toolbar;
    /**
     * Flag, whether the edit and delete options are shown in the toolbar
     */
    private boolean showEditDelete = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SubscriptionActivity, since the cast fails for any other activity.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        // With no application object, the method returns before isTablet is set, so it keeps its
        // default of false and the phone popup width is used.
        if (qbankApplication == null) {
            return;
        }
        isTablet = CommonUtils.isTablet(subscriptionActivity);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        subscriptionActivity.getSupportActionBar().setTitle("Notes");
        // Hide all top menu options from screen
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        // The delete and edit buttons sit in the activity's toolbar, not in this fragment's
        // layout. They are looked up here and their clicks are sent to onClick(View).
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        deleteNotes = toolbar.findViewById(R.id.deleteNotes);
        editNotes = toolbar.findViewById(R.id.editNotes);
        deleteNotes.setOnClickListener(this);
        editNotes.setOnClickListener(this);
        // Assigns the binding field and returns its root in one step. onActivityCreated and the
        // popup code rely on binding being set here.
        return (binding = GenerateUserNotesFragmentBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nothing is wired up for a missing or closing activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        ((ParentActivity) getActivity()).setCurrentFragment(TAG);

        // setting ViewModel to Binding
        generateNotesViewModel = ViewModelProviders.of(getActivity()).get(GenerateNotesViewModel.class.getCanonicalName(), GenerateNotesViewModel.class);

        generateNotesViewModel.initialize();

        // The adapter is given the view model's list object itself and its sort flag. So sorting
        // that list in place and then calling notifyDataSetChanged is enough to redraw.
        binding.setGenerateNotesViewModel(generateNotesViewModel);

        expandableListView = binding.generateNotesList;
        userNotesExpandableListAdapter = new UserNotesExpandableListAdapter(getContext(), generateNotesViewModel.sortedNotesList, isTablet,
                generateNotesViewModel.isSubjectSortFilter);
        userNotesExpandableListAdapter.setClickListener(this);
        expandableListView.setAdapter(userNotesExpandableListAdapter);
        // Restores the state written by onSaveInstanceState under the same keys. The sort position
        // is restored only when the filter was shown and the list is not empty. Otherwise it stays
        // 0, the first label.
        if (savedInstanceState != null) {
            showSystems = savedInstanceState.getBoolean("SHOW_SYSTEM", false);
            showEditDelete = savedInstanceState.getBoolean("SHOW_EDIT_DELETE", false);
            if (showSystems) {
                if (generateNotesViewModel.sortedNotesList.size() > 0) {
                    sortBySelectedPosition = savedInstanceState.getInt("SORT_BY_POSITION", 0);
                    showOrHideSortFilter(showSystems);
                }
            }
        }

        // Puts the edit and delete buttons back into the restored state, or hides them on a fresh
        // start.
        initializeNotesOptions(showEditDelete);
        // setting OnGroupExpandListener on list
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                generateNotesViewModel.sortedNotesList.get(groupPosition).setExpanded(true);
            }
        });
        // setting OnGroupCollapseListener on list
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                generateNotesViewModel.sortedNotesList.get(groupPosition).setExpanded(false);
            }
        });
        // setting OnChildClickListener on list
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Tapping the note that is already selected (same question index) deselects it.
            // Tapping another note first shows the previous note's question id again, then selects
            // the new note. makeNoteSelection hides the new note's question id and shows edit and
            // delete. Returning false leaves the list's default child-click handling in place.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Notes notes = generateNotesViewModel.sortedNotesList.get(groupPosition).getNotesList().get(childPosition);
                if (generateNotesViewModel.selectedNote != null &&
                        generateNotesViewModel.selectedNote.getQuestionIndex() == notes.getQuestionIndex()) {
                    makeNoteSelection(true);
                    generateNotesViewModel.selectedNote = null;
                } else {
                    if (generateNotesViewModel.selectedNote != null)
                        generateNotesViewModel.selectedNote.setIsQuestionIdVisible(true);

                    generateNotesViewModel.selectedNote = notes;
                    makeNoteSelection(false);
                }
                return false;
            }
        });
        // Set an observer for exception
        generateNotesViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException exception) {
                // A dialog is shown only when none is already on screen and the exception is not
                // null. User-facing errors get an OK-only dialog with their title and message.
                // Technical errors get the generic technical-error dialog.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    if (!exception.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(exception.getTitle()))
                            customDialogFragment.setTitle(exception.getTitle());
                        customDialogFragment.setMessage(exception.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        // showing technical error
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(GenerateUserNotesFragment.this.getActivity());
                }
            }
        });
        // Set an observer for note deleted
        generateNotesViewModel.deleteCompleted.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void notesID) {
                // hide the sort filter once no notes are left
                if (showSystems && CommonUtils.isNullOrEmpty(generateNotesViewModel.sortedNotesList)) {
                    showOrHideSortFilter(false);
                }
                clearSelection();
            }
        });
        // Once a note is updated, clear the selection
        generateNotesViewModel.updateCompleted.observe(this, new Observer<Void>() {
            /**
             * Called when the data is changed.
             *
             * @param notes unused {@link Void}
             */
            @Override
            public void onChanged(@Nullable Void notes) {
                // Shows the question id again on the edited note before clearSelection drops the
                // reference. clearSelection does not do this itself.
                generateNotesViewModel.selectedNote.setIsQuestionIdVisible(true);
                clearSelection();
            }
        });
        //  getNotesListCompleted observer is notified once the notes list is loaded
        generateNotesViewModel.getNotesListCompleted.observe(this, new Observer<Void>() {
            /**
             * Called when the data is changed.
             *
             * @param dummy Public dummy {@link Void}
             */
            @Override
            public void onChanged(@Nullable Void dummy) {
                // Decides whether the filter button appears, then expands every group so all notes
                // are visible once loading finishes.
                setNotesFilter(generateNotesViewModel.sortedNotesList);
                for (int i = 0; i < userNotesExpandableListAdapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard
     *
     * @param customEditText edit text of custom popup
     */
    private void hideSoftInputKeypad(EditText customEditText) {
        if (customEditText != null) {
            // Hides the keyboard by using the edit text's window token.
            InputMethodManager inputMethodManager = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(customEditText.getWindowToken(), 0);
        }
    }

    /**
     * make note selection on list item tap
     *
     * @param deselectNote deselectNote
     */
    private void makeNoteSelection(boolean deselectNote) {
        // true deselects: the question id is shown and edit and delete are hidden. false selects:
        // the question id is hidden and the buttons are shown. The caller must have set
        // selectedNote first.
        generateNotesViewModel.selectedNote.setIsQuestionIdVisible(deselectNote);
        initializeNotesOptions(!deselectNote);
    }

    /**
     * showOrHideEditDelete
     */
    private void initializeNotesOptions(boolean showEditDelete) {
        // Stores the flag so onSaveInstanceState can keep the buttons' visibility across
        // recreation.
        this.showEditDelete = showEditDelete;
        CommonUtils.showHideGone(deleteNotes, showEditDelete);
        CommonUtils.showHideGone(editNotes, showEditDelete);
    }

    /**
     * Clear any selection under listview
     */
    private void clearSelection() {
        // Does not restore the note's question-id visibility, so callers do that before calling
        // here. The adapter is then told to redraw.
        initializeNotesOptions(false);
        generateNotesViewModel.selectedNote = null;
        userNotesExpandableListAdapter.notifyDataSetChanged();
    }

    private void setNotesFilter(List<Notes> sortedNotesList) {
        // Sets showSystems to true when any group has a non-empty sub-division name, and never
        // sets it back to false. A true value from saved state or an earlier load therefore stays
        // true.
        if (!CommonUtils.isNullOrEmpty(sortedNotesList)) {
            for (Notes notes : sortedNotesList) {
                if (!CommonUtils.isNullOrEmpty(notes.getSubDivisionName())) {
                    showSystems = true;
                    break;
                }
            }
        }
        showOrHideSortFilter(showSystems);
    }

    /**
     * Set visibility for sort filter
     */
    private void showOrHideSortFilter(boolean showSystems) {
        // The filter button is looked up in the activity toolbar and may be missing, so both
        // branches check for null. This fragment becomes its click listener only when it is shown.
        ImageView filterByButton = (ImageView) toolbar.findViewById(R.id.filterByBtn);
        if (showSystems) {
            if (filterByButton != null) {
                filterByButton.setOnClickListener(this);
                filterByButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (filterByButton != null) {
                filterByButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view, int pos) {

    }

    @Override
    public void onClick(View view, int pos, int childPosition) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view's tag, so every view routed here needs a non-null tag equal to
        // one of these literals. Sort rows get the "sort_by" tag in inflateGroupSortByLayout.
        if (view.getTag().equals("Delete_Notes")) {
            // The null popup argument means the dialog is shown on this fragment's activity and no
            // popup is dismissed afterwards.
            deleteNotes("Are you sure you want to delete the note?", null);
        }
        else if (view.getTag().equals("Edit_Notes")) {
            editCurrentNotes();
        }
        else if(view.getTag().equals("FILTER_BY")) {
            // The background is dimmed before the popup opens. The popup's dismiss listener undims
            // it.
            CommonUtils.dimLayout(binding.generateUserNotesLayout);
            clearSelectionOnFilter();
            setUpNotesFilter(view);
        }
        else if ("sort_by".equals(view.getTag().toString())) {
            // Row ids are their list indices, so the old row is found by its id. For example, with
            // row 0 selected and row 2 tapped, row 2 is marked selected, row 0 unmarked, and the
            // position becomes 2 before sorting.
            view.findViewById(R.id.listViewRadioButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            if (sortBySelectedPosition >= 0) {
                View sortByView = notesSortByLayout.findViewById(sortBySelectedPosition);
                if (sortByView != null) {
                    sortByView.findViewById(R.id.listViewRadioButton)
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                }
            }
            sortBySelectedPosition = view.getId();
            applyNotesSortFilters();
        }
    }

    /**
     * Drops the current selection before sorting and shows its question id again, because sorting
     * may move the selected note. The adapter is not notified here.
     */
    private void clearSelectionOnFilter() {
        initializeNotesOptions(false);
        if(generateNotesViewModel.selectedNote != null) {
            generateNotesViewModel.selectedNote.setIsQuestionIdVisible(true);
            generateNotesViewModel.selectedNote = null;
        }
    }


    /**
     * Popup for notes filter
     *
     * @param view View
     */
    private void setUpNotesFilter(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) subscriptionActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated with no parent, because its size is given to the
        // PopupWindow below.
        View popView = layoutInflater.inflate(R.layout.notes_header_list, null, false);

        sortByLabelArr = new ArrayList<>(
                Arrays.asList(
                        subscriptionActivity.getResources().getStringArray(R.array.notes_screen_sort_by_array)
                )
        );

        notesSortByLayout = (LinearLayout) popView.findViewById(R.id.notesSortByLayout);
        // The container is cleared before the rows are added.
        notesSortByLayout.removeAllViews();
        inflateGroupSortByLayout(notesSortByLayout, sortByLabelArr,
                layoutInflater);

        // The popup width comes from getScaledWidth with a factor of 0.37 on tablets and 0.7 on
        // phones.
        int width;
        if (isTablet) {
            width = CommonUtils.getScaledWidth(.37, subscriptionActivity);
        } else {
            width = CommonUtils.getScaledWidth(.7, subscriptionActivity);
        }
        //Set the popup window to a scaled share of the screen width
        pw = new PopupWindow(popView, width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        // The popup drops below the filter button, offset by 26 pixels on each axis.
        pw.showAsDropDown(view, 26, 26);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undo dimming of the background.
                CommonUtils.undimLayout(binding.generateUserNotesLayout);
            }
        });
    }

    /**
     * Applies the sort filter on the view model's sorted notes list
     */
    private void applyNotesSortFilters() {

        // Apply sorting on the subject, the system or the question id
        if (sortByLabelArr.get(sortBySelectedPosition).equals(getString(R.string.subject))) {
            Collections.sort(generateNotesViewModel.sortedNotesList, new ReviewSortByComparators.NotesSubjectComparator());
            generateNotesViewModel.isSubjectSortFilter.set(true);
        } else if (sortByLabelArr.get(sortBySelectedPosition).equals(getString(R.string.system))) {
            Collections.sort(generateNotesViewModel.sortedNotesList, new ReviewSortByComparators.NotesSystemComparator());
            generateNotesViewModel.isSubjectSortFilter.set(false);
        } else if (sortByLabelArr.get(sortBySelectedPosition).equals("Question ID")) {
            for (Notes notes : generateNotesViewModel.sortedNotesList) {
                Collections.sort(notes.getNotesList(), new ReviewSortByComparators.NotesQuestionIndexComparator());
            }
        }
        // Refreshes the list after the in-place sort. Dismissing the popup also undims the
        // background through its dismiss listener.
        userNotesExpandableListAdapter.notifyDataSetChanged();
        if (pw != null) {
            pw.dismiss();
        }
    }

    /**
     * Inflate the "Sort By" views for Tablets and Phones
     *
     * @param notesSortByLayout layout which is inflated in the pop-window
     * @param sortByArr         String array
     * @param layoutInflater    inflater used to inflate the views
     */
    private void inflateGroupSortByLayout(LinearLayout notesSortByLayout, List<String> sortByArr, LayoutInflater layoutInflater) {
        for (int i = 0; i < sortByArr.size(); i++) {
            View view = layoutInflater.inflate(R.layout.list_view, null);
            // The row's id is its index in the label list. onClick uses it as the new
            // sortBySelectedPosition and to find the previously selected row.
            view.setId(i);
            view.setTag("sort_by");
            TextView labelTextView = (TextView) view.findViewById(R.id.label);
            labelTextView.setText(sortByArr.get(i));
            // Shows radio button of list item
            View listViewRadioButton = view.findViewById(R.id.listViewRadioButton);
            listViewRadioButton.setVisibility(View.VISIBLE);
            //set initial radio selection
            if (i == sortBySelectedPosition) {
                listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            } else {
                listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            }
            view.setOnClickListener(this);
            notesSortByLayout.addView(view);
        }
    }

    /**
     * Delete the selected note from the list
     */
    private void deleteNotes(String msg, final CustomPopupWindowFragment customPopupWindowFragment) {
        // Does nothing while another custom dialog is on screen.
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            //click listener for both dialog buttons; only the positive one deletes
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                /**
                 * This method will be invoked when a button in the dialog is clicked.
                 *
                 * @param dialog The dialog that received the click.
                 * @param which  The button that was clicked
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            try {
                                // Deletes the current selectedNote under the active subscription
                                // id. Any exception is printed and logged, and the popup is still
                                // dismissed.
                                generateNotesViewModel.deleteNote(generateNotesViewModel.selectedNote,qbankApplication.getSubscription().getSubscriptionId());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                CommonUtils.logExceptionInCrashlytics(exception);
                            }
                            if (customPopupWindowFragment != null) {
                                customPopupWindowFragment.dismiss();
                            }
                            break;
                    }
                }
            };
            CustomDialogFragment dialogFragment = new CustomDialogFragment();
            dialogFragment.setTitle("Delete Note?");
            dialogFragment.setMessage(msg);
            dialogFragment.setPositiveButtonClick(listener);
            dialogFragment.setNegativeButtonClick(listener);
            // When called from the edit popup, the dialog is shown on the popup's activity.
            if (customPopupWindowFragment != null) {
                dialogFragment.show(customPopupWindowFragment.getActivity());
            } else {
                dialogFragment.show(GenerateUserNotesFragment.this.getActivity());
            }
        }

    }

    /**
     * Update the notes with new value
     */
    private void editCurrentNotes() {
        // Does nothing while another custom popup is on screen.
        if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.UPDATE_NOTES);
            Bundle bundle = new Bundle();
            /*
             Pass the selected note to customPopup to update the note
             */
            bundle.putParcelable("SELECTED_NOTE", generateNotesViewModel.selectedNote);
            customPopupWindowFragment.setArguments(bundle);
            customPopupWindowFragment.show(subscriptionActivity.getSupportFragmentManager());
            // The click listener is set after show. It reads the edit text from the popup's view
            // and does nothing while that view is null.
            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View addNotePopupView = customPopupWindowFragment.getView();
                    if (addNotePopupView != null) {
                        final EditText editTxtNotes = (EditText) addNotePopupView.findViewById(R.id.update_Notes_EditTxt);
                        final String notesTxt = editTxtNotes.getText().toString().trim();
                        if (v.getId() == R.id.update_Notes_updateButton) {
                            // Saving an empty (trimmed) note goes through the delete confirmation
                            // instead of an update, and the popup is dismissed only if the delete
                            // is confirmed.
                            if (notesTxt.isEmpty()) {
                                String msg = "The note is empty, saving an empty note will delete the selected note.\nDo you wish to proceed ?";
                                deleteNotes(msg, customPopupWindowFragment);
                            } else {
                                // The new text is written into the selected note before
                                // updateNote. The updateCompleted observer then clears the
                                // selection.
                                generateNotesViewModel.selectedNote.setNotes(notesTxt);
                                generateNotesViewModel.updateNote(generateNotesViewModel.selectedNote);
                                hideSoftInputKeypad(editTxtNotes);
                                customPopupWindowFragment.dismiss();
                            }
                        } else {
                            //if note text changed then ask whether the user wants to save it or not
                            if (!notesTxt.isEmpty() && !generateNotesViewModel.selectedNote.getNotes().equals(notesTxt)) {
                                showCancelNotesAlert(customPopupWindowFragment, notesTxt, editTxtNotes);
                            } else {
                                hideSoftInputKeypad(editTxtNotes);
                                customPopupWindowFragment.dismiss();
                            }
                        }
                        // customPopupWindowFragment is a non-null final local here, so the
                        // keyboard is hidden on every click that reaches this point.
                        if (customPopupWindowFragment != null) {
                            hideSoftInputKeypad(editTxtNotes);
                        }
                    }
                }
            });
        }

    }

    /**
     * This method will show alert if user wants to cancel and do not save changes then he will
     * see an alert with save and do not save button
     */
    private void showCancelNotesAlert(final CustomPopupWindowFragment customPopupWindowFragment, final String notesTxt, final EditText editText) {
        // User can choose save or not save changes
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        dialogFragment.setMessage("Do you wish to save changes before cancelling?");
        dialogFragment.setTitle("Discard changes?");
        // The dialog is shown before its button texts and listeners are set.
        dialogFragment.show(customPopupWindowFragment.getActivity());
        dialogFragment.setPositiveButtonText("Save");
        dialogFragment.setNegativeButtonText("Do not save");
        dialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saves the edited text. Selection clearing is left to the updateCompleted
                // observer.
                generateNotesViewModel.selectedNote.setNotes(notesTxt);
                generateNotesViewModel.updateNote(generateNotesViewModel.selectedNote);
                if (customPopupWindowFragment != null) {
                    hideSoftInputKeypad(editText);
                    customPopupWindowFragment.dismiss();
                }
            }
        });

        dialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Discarding closes the popup and also drops the selection, restoring the note's
                // question id first because clearSelection does not.
                if (customPopupWindowFragment != null) {
                    hideSoftInputKeypad(editText);
                    customPopupWindowFragment.dismiss();
                }
                generateNotesViewModel.selectedNote.setIsQuestionIdVisible(true);
                clearSelection();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onActivityCreated.
        outState.putInt("SORT_BY_POSITION", sortBySelectedPosition);
        outState.putBoolean("SHOW_SYSTEM", showSystems);
        outState.putBoolean("SHOW_EDIT_DELETE", showEditDelete);
        // The popup is not restored after recreation, so it is dismissed here. Its dismiss
        // listener also undims the background.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }
}
