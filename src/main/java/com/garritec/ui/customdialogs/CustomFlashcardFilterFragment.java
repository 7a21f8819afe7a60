/*
 * Edits the flashcard filters held in a FlashcardFilterViewModel that is scoped to the activity,
 * so this screen and the deck screen share the same maps, summary texts and selected mode.
 * onCreateView connects the headers and buttons to onClick and subscribes to the view model's
 * reload, done and exception events. It then calls initialize and paints the texts. A header click
 * opens one checklist in filterItemLayout, using the single filterItemList view, and records which
 * list is open in CURRENT_LIST_TAG. Back, Done and Clear all go through closeItemList, which
 * recomputes each summary before repainting, and the fragment pops itself off the back stack when
 * doneEvent fires.
 */
package com.garritec.ui.customdialogs;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.garritec.R;
import com.garritec.bean.Division;
import com.garritec.bean.Section;
import com.garritec.databinding.FlashcardFilterPopupBinding;
import com.garritec.ui.filter.ListAdapter;
import com.garritec.ui.filter.ReviewFilterAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.viewmodel.FlashcardFilterViewModel;

import java.util.Map;

/**
 * The flashcard filter screen that DeckWithAllFlashcardsFragment opens: mode, section, subject and
 * system checklists and shuffle, kept in the shared FlashcardFilterViewModel. Done applies the
 * filters and goes back; Clear resets them.
 */
public class CustomFlashcardFilterFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "CustomFlashcardFilterFragment";

    private FlashcardFilterPopupBinding binding;
    private FlashcardFilterViewModel filterViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FlashcardFilterPopupBinding.inflate(inflater, container, false);
        // The view model comes from the activity under the class's canonical name, so every
        // fragment of the activity that asks with this key gets the same instance and the same
        // filter state.
        filterViewModel = ViewModelProviders.of(getActivity())
                .get(FlashcardFilterViewModel.class.getCanonicalName(), FlashcardFilterViewModel.class);
        binding.setFlashCardFilterViewModel(filterViewModel);

        binding.sectionTextHeader.setOnClickListener(this);
        binding.subjectTextHeader.setOnClickListener(this);
        binding.systemTextHeader.setOnClickListener(this);
        binding.filterBack.setOnClickListener(this);
        binding.doneFilter.setOnClickListener(this);
        binding.clearFilter.setOnClickListener(this);
        // Shuffle changes go straight to the view model. The setChecked call in updateFilterTexts
        // fires this listener only when the state actually differs, and then it writes back the
        // value it was given.
        binding.shuffleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterViewModel.setShuffleOn(isChecked);
            }
        });

        // A reload repaints every header, summary, mode row and the shuffle switch from the view
        // model's current fields.
        filterViewModel.reloadViewsEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                updateFilterTexts();
            }
        });
        filterViewModel.doneEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // A null value shows no dialog, so clearing the exception LiveData is silent.
        filterViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException e) {
                if (e != null)
                    CommonUtils.ShowDialog(e, e.getErrorCode(), "Error", e.getMessage(), getActivity());
            }
        });
        // The first repaint comes after initialize, so it reads whatever initialize has filled in;
        // later changes reach the screen through reloadViewsEvent.
        filterViewModel.initialize();
        updateFilterTexts();
        return binding.getRoot();
    }

    /**
     * Shows each filter's summary ("All", one name or "Multiple"), the mode list and the shuffle state;
     * a checklist that has no data (no sections, no systems) is hidden.
     */
    private void updateFilterTexts() {
        // A null or empty map hides its header with showHideGone(false), so that list can't be
        // opened; the subject header is always left visible here.
        CommonUtils.showHideGone(binding.sectionTextHeader, !CommonUtils.isNullOrEmpty(filterViewModel.sectionMap));
        CommonUtils.showHideGone(binding.systemTextHeader, !CommonUtils.isNullOrEmpty(filterViewModel.systemMap));
        binding.sectionText.setText(filterViewModel.sectionFilterText);
        binding.subjectText.setText(filterViewModel.subjectFilterText);
        binding.systemText.setText(filterViewModel.systemFilterText);
        binding.shuffleSwitch.setChecked(filterViewModel.isShuffleOn());

        // A new adapter is built on every repaint from filterByModeSelectedPosition, so the
        // highlighted mode always matches the view model, for example right after Clear.
        final ReviewFilterAdapter modeAdapter = new ReviewFilterAdapter(getActivity(), filterViewModel.filterByLabelArr,
                filterViewModel.filterByModeSelectedPosition);
        binding.modeList.setAdapter(modeAdapter);
        binding.modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view model holds the selection; the adapter call and redraw only make it
                // visible.
                filterViewModel.filterByModeSelectedPosition = position;
                modeAdapter.setSelectedPosition(position);
                modeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding's fields.
        if (v == binding.sectionTextHeader) {
            showSectionList(filterViewModel.sectionMap);
        } else if (v == binding.subjectTextHeader) {
            showDivisionList(filterViewModel.subjectMap, filterViewModel.FILTER_BY_SUBJECT);
        } else if (v == binding.systemTextHeader) {
            showDivisionList(filterViewModel.systemMap, filterViewModel.FILTER_BY_SYSTEM);
        } else if (v == binding.filterBack) {
            closeItemList();
        } else if (v == binding.doneFilter) {
            // The list is closed first so the summary texts are recomputed before closeFilters
            // runs.
            closeItemList();
            filterViewModel.closeFilters();
        } else if (v == binding.clearFilter) {
            // The reset comes first so that closeItemList recomputes the summaries from the
            // cleared maps.
            filterViewModel.resetFilters();
            closeItemList();
        }
    }

    private void showSectionList(final Map<Integer, Section> sectionMap) {
        // With no sections there is nothing to show, and CURRENT_LIST_TAG is left unchanged.
        if (CommonUtils.isNullOrEmpty(sectionMap))
            return;
        filterViewModel.CURRENT_LIST_TAG = filterViewModel.FILTER_BY_SECTION;
        final ListAdapter<Integer, Section> listAdapter = openItemList(sectionMap, filterViewModel.FILTER_BY_SECTION);
        binding.filterItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The section is found by the id of the row's label view, not by position, so this
                // relies on each row's label carrying its map key as its id.
                Section section = sectionMap.get(view.findViewById(R.id.label).getId());
                // A null checked state counts as unchecked, so the first click on such a row
                // checks it.
                boolean checked = !Boolean.TRUE.equals(section.isChecked());
                // "Select All" (key 0) checks or unchecks every section.
                if (section.getId() == 0) {
                    for (Section each : sectionMap.values())
                        each.setChecked(checked);
                } else {
                    section.setChecked(checked);
                }
                // The list redraws its check marks from the Section objects changed above.
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showDivisionList(final Map<Integer, Division> divisionMap, String tag) {
        if (CommonUtils.isNullOrEmpty(divisionMap))
            return;
        filterViewModel.CURRENT_LIST_TAG = tag;
        final ListAdapter<Integer, Division> listAdapter = openItemList(divisionMap, tag);
        binding.filterItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as for sections: the row label's id is the division's map key.
                Division division = divisionMap.get(view.findViewById(R.id.label).getId());
                // A null checked state counts as unchecked.
                boolean checked = !Boolean.TRUE.equals(division.getChecked());
                // "Select All" (key 0) checks or unchecks every division; any other change clears it
                // unless all are checked again.
                if (division.getDivId() == 0) {
                    for (Division each : divisionMap.values())
                        each.setChecked(checked);
                } else {
                    division.setChecked(checked);
                    // Example: the map holds Select All (key 0) and divisions 3 and 5, and 5 is
                    // checked. Checking 3 leaves allChecked true, so key 0 is checked; unchecking
                    // 5 afterwards makes it false and clears key 0.
                    boolean allChecked = true;
                    for (Division each : divisionMap.values())
                        if (each.getDivId() != 0 && !Boolean.TRUE.equals(each.getChecked()))
                            allChecked = false;
                    // The map must contain a key 0 entry, because get(0) is dereferenced without a
                    // check.
                    divisionMap.get(0).setChecked(allChecked);
                }
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shared by both list kinds: it sets the header to the tag, shows the list layout and installs
     * a new adapter. The adapter is returned so the click listener can refresh the rows after
     * toggling them.
     */
    private <V> ListAdapter<Integer, V> openItemList(Map<Integer, V> map, String tag) {
        binding.itemHeader.setText(tag);
        CommonUtils.showHideGone(binding.filterItemLayout, true);
        ListAdapter<Integer, V> listAdapter = new ListAdapter<>(getActivity(), map, tag.toUpperCase(), CommonUtils.isTablet(getActivity()), 1);
        binding.filterItemList.setAdapter(listAdapter);
        return listAdapter;
    }

    /**
     * Leaves a checklist: its summary text is worked out again from what is checked.
     */
    private void closeItemList() {
        // A summary is recomputed only when its map has data; an empty map keeps its previous
        // text.
        if (!CommonUtils.isNullOrEmpty(filterViewModel.sectionMap))
            filterViewModel.sectionFilterText = filterViewModel.setSectionFilterText(filterViewModel.sectionMap);
        if (!CommonUtils.isNullOrEmpty(filterViewModel.subjectMap))
            filterViewModel.subjectFilterText = filterViewModel.setSubjectAndSystemFilterText(filterViewModel.subjectMap);
        if (!CommonUtils.isNullOrEmpty(filterViewModel.systemMap))
            filterViewModel.systemFilterText = filterViewModel.setSubjectAndSystemFilterText(filterViewModel.systemMap);
        // The list is hidden only after the texts are updated, and the repaint then shows the new
        // summaries.
        CommonUtils.showHideGone(binding.filterItemLayout, false);
        updateFilterTexts();
    }
}
