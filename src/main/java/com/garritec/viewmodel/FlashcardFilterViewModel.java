/*
 * Holds the state of a flashcard filter screen. That state is the check maps of sections, subjects
 * and systems built from the application's cached division names, the short label shown for each
 * filter, the filter-by mode position and a shuffle flag. initialize must run before the maps are
 * read; it builds them at once when the division names are cached, and otherwise fetches them off
 * the main thread and then fires reloadViewsEvent. The screen turns a map's checks into label text
 * through the two text methods. closeFilters derives anyFiltersApplied from those labels, the mode
 * and shuffle before firing doneEvent, and resetFilters rechecks every entry and restores the
 * defaults.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;

import com.garritec.R;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class FlashcardFilterViewModel extends AndroidViewModel {

	/**
	 * Set to null when the division fetch fails.
	 */
	public String CURRENT_LIST_TAG;
	private Disposable disposable;
	/**
	 * Set only once the maps are built, so later initialize calls do nothing; a failed fetch
	 * leaves it false so a later call retries.
	 */
	public boolean initialized;
	public ObservableBoolean loading;
	public int filterByModeSelectedPosition;
	public String sectionFilterText, subjectFilterText, systemFilterText;
	public Map<Integer, Section> sectionMap;
	public Map<Integer, Division> subjectMap;
	public Map<Integer, Division> systemMap;
	public final String FILTER_BY_MODE = "FILTER_BY_MODE", FILTER_BY_SECTION = "Section";
	public String FILTER_BY_SUBJECT, FILTER_BY_SYSTEM;
	public QbankEnums.TopLevelProduct topLevelProduct;
	private QbankApplication qbankApplication;
	public SingleLiveEvent<Void> doneEvent;
	/**
	 * Index 0, "All", matches filterByModeSelectedPosition 0, which closeFilters treats as no mode
	 * filter.
	 */
	public List<String> filterByLabelArr = Arrays.asList("All", "Correct", "Incorrect", "Marked");
	public SingleLiveEvent<Void> reloadViewsEvent;
	public SingleLiveEvent<CustomException> exception;
	private boolean isShuffleOn = false;
	private int qbankId;
	public ObservableBoolean anyFiltersApplied;

	public FlashcardFilterViewModel(final Application application) {
		super(application);
		initialized = false;
		sectionFilterText = "All";
		subjectFilterText = "All";
		systemFilterText = "All";
		anyFiltersApplied = new ObservableBoolean(false);
		filterByModeSelectedPosition = 0;
		loading = new ObservableBoolean(false);
		reloadViewsEvent = new SingleLiveEvent<>();
		exception = new SingleLiveEvent<>();
		doneEvent = new SingleLiveEvent<>();
		qbankApplication = (QbankApplication) application;
	}

	public void initialize() {
		if (!initialized) {
			topLevelProduct = CommonUtils.getTopLevelProduct(qbankApplication);
			qbankId = qbankApplication.getSubscription().getqBankId();
			// After the next line runs, FILTER_BY_SUBJECT holds the subjects string and
			// FILTER_BY_SYSTEM the systems string.
			FILTER_BY_SUBJECT = FILTER_BY_SYSTEM = qbankApplication.getResources().getString(R.string.subjects);
			FILTER_BY_SYSTEM = qbankApplication.getResources().getString(R.string.systems);
			// Division names cached by an earlier call let the maps be built synchronously, with
			// no reload event.
			if (qbankApplication.getDivisionNamesList() != null) {
				populateSubjectsMap();
				populateSectionsMap();
				populateSystemMap();
				initialized = true;
			} else {
				loading.set(true);
				// The REST call runs on an io thread, and every callback comes back on the main
				// thread, where the maps and observables are touched.
				Observable<DivisionNamesList> listObservable = Observable
						.fromCallable(new Callable<DivisionNamesList>() {
							@Override
							public DivisionNamesList call() throws Exception {
								return RestQbankService.getDivisionNamesList();
							}
						});
				listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<DivisionNamesList>() {
							@Override
							public void onSubscribe(Disposable d) {
								// Kept so onCleared can dispose the request if the view model is
								// cleared before it finishes.
								disposable = d;
							}

							@Override
							public void onNext(DivisionNamesList divisionNamesList) {
								// Cached on the application so the next initialize takes the
								// synchronous branch.
								qbankApplication.setDivisionNamesList(divisionNamesList);
								populateSubjectsMap();
								populateSectionsMap();
								populateSystemMap();
							}

							@Override
							public void onError(Throwable e) {
								initialized = false;
								loading.set(false);
								CURRENT_LIST_TAG = null;
								exception.setValue(ExceptionHandler.handleException(e));
							}

							@Override
							public void onComplete() {
								// initialized is set and the views are reloaded only after
								// completion, so the view redraws from filled maps.
								initialized = true;
								loading.set(false);
								reloadViewsEvent.call();
							}
						});
			}
		}
	}

	private void populateSubjectsMap() {
		DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
		// A new map on each call discards earlier check states. The "Select All" entry goes in
		// first at key 0, and insertion order keeps it on top, followed by the subjects in
		// comparator order.
		subjectMap = new LinkedHashMap<>();
		Division selectAllDivision = new Division();
		selectAllDivision.setDivId(0);
		selectAllDivision.setDivName("Select All");
		selectAllDivision.setChecked(true); // default value true
		subjectMap.put(selectAllDivision.getDivId(), selectAllDivision);

		if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSuperDivMap())) {
			List<Division> listDivision = new ArrayList<>(divisionNamesList.getSuperDivMap().values());
			Collections.sort(listDivision, new ReviewSortByComparators.DivisionComaparator());
			for (Division division : listDivision) {
				division.setChecked(true); // default value true
				subjectMap.put(division.getDivId(), division);
			}
		}
	}

	/**
	 * Unlike the subject map, systemMap is left untouched, and may stay null, for college prep
	 * products or when there is no sub-division map.
	 */
	private void populateSystemMap() {
		// College prep products have no systems
		if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
			if (qbankApplication.getDivisionNamesList() == null
					|| qbankApplication.getDivisionNamesList().getSubDivMap() == null)
				return;
		} else {
			return;
		}
		// An existing map is emptied in place; if the sub-division map is then empty, it stays
		// empty with no "Select All" entry.
		if (systemMap == null)
			systemMap = new LinkedHashMap<>();
		else
			systemMap.clear();

		DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
		if (divisionNamesList != null && !CommonUtils.isNullOrEmpty(divisionNamesList.getSubDivMap())) {
			Division selectAllDivision = new Division();
			selectAllDivision.setDivId(0);
			selectAllDivision.setDivName("Select All");
			selectAllDivision.setChecked(true); // default value true
			systemMap.put(selectAllDivision.getDivId(), selectAllDivision);

			List<Division> listDivision = new ArrayList<>(divisionNamesList.getSubDivMap().values());
			Collections.sort(listDivision, new ReviewSortByComparators.DivisionComaparator());
			for (Division division : listDivision) {
				division.setChecked(true); // default value true
				systemMap.put(division.getDivId(), division);
			}
		}
	}

	private void populateSectionsMap() {
		DivisionNamesList divisionNamesList = qbankApplication.getDivisionNamesList();
		// With no sections, sectionMap keeps its previous value, which is null before the first
		// build, and resetFilters then skips it.
		if (divisionNamesList == null || CommonUtils.isNullOrEmpty(divisionNamesList.getSectionMap())) {
			return;
		}
		sectionMap = new LinkedHashMap<>();
		Section selectAllSection = new Section();
		selectAllSection.setId(0);
		selectAllSection.setName("Select All");
		selectAllSection.setChecked(true); // default value true
		sectionMap.put(selectAllSection.getId(), selectAllSection);

		// Sections are not sorted; after "Select All" they keep the source map's iteration order.
		Collection<Section> sectionProxyList = divisionNamesList.getSectionMap().values();
		for (Section section : sectionProxyList) {
			section.setChecked(true); // default value true
			sectionMap.put(section.getId(), section);
		}
	}

	/**
	 * This method sets the filter text according to selected sections count.
	 *
	 * @param filterMap : sections map
	 * @return filterText : String
	 */
	public String setSectionFilterText(final Map<Integer, Section> filterMap) {
		String filteredText = "All";
		int selectedFilterProxyCount = 0;
		// temp holder of selected filter text
		Section selectedFilterProxy = null;
		// The "Select All" entry is counted too. Take Select All plus three sections: all four
		// checked gives count 4, equal to size 4, so the label is "All". One checked section alone
		// gives its name, two checked gives "Multiple", and none checked leaves "All".
		for (final Section filterProxy : filterMap.values()) {
			if (filterProxy.isChecked()) {
				selectedFilterProxyCount++;
				selectedFilterProxy = filterProxy;
			}
		}
		if (selectedFilterProxyCount == 1 && selectedFilterProxy != null) {
			// if one section is selected, get the text
			filteredText = selectedFilterProxy.getName();
		} else if (selectedFilterProxyCount > 1 && selectedFilterProxyCount < filterMap.size()) {
			filteredText = "Multiple";
		}
		return filteredText;
	}

	/**
	 * This method sets the filter text according to selected subjects/systems
	 * count.
	 *
	 * @param filterMap : subjects/systems map
	 * @return filterText : String
	 */
	public String setSubjectAndSystemFilterText(final Map<Integer, Division> filterMap) {
		String filteredText = "All";
		// Key 0 is the "Select All" entry added by the populate methods; when it is checked the
		// label is "All" without scanning.
		if (filterMap.get(0).getChecked()) {
			return filteredText;
		}
		int selectedFilterProxyCount = 0;
		// temp holder of selected filter text
		Division selectedProxy = null;
		for (Division mapProxy : filterMap.values()) {
			if (mapProxy.getChecked()) {
				selectedFilterProxyCount++;
				// The scan stops at the second checked entry because the label is then "Multiple"
				// whatever follows; with no checked entries the label stays "All".
				if (selectedFilterProxyCount > 1) {
					selectedProxy = null;
					break;
				} else {
					selectedProxy = mapProxy;
				}
			}
		}
		if (selectedFilterProxyCount == 1 && selectedProxy != null) {
			// single subject view
			filteredText = selectedProxy.getDivName();
		} else if (selectedFilterProxyCount > 1) {
			filteredText = "Multiple";
		}
		return filteredText;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// Only the disposable of the last request is held.
		if (disposable != null) {
			if (!disposable.isDisposed()) {
				disposable.dispose();
			}
		}
	}

	public void closeFilters() {
		// With mode 0, all three labels "All" and shuffle off, the result is false. A label
		// showing "Multiple" or a single name, a non-zero mode, or shuffle on gives true.
		// doneEvent fires in both cases.
		if (filterByModeSelectedPosition == 0 && subjectFilterText.equals("All")
				&& systemFilterText.equals("All") && sectionFilterText.equals("All") && !isShuffleOn) {
			anyFiltersApplied.set(false);
		} else {
			anyFiltersApplied.set(true);
		}
		doneEvent.call();
	}

	public void resetFilters() {
		// The section and system labels are reset only when their maps exist, while the subject
		// label is reset regardless.
		if (!CommonUtils.isNullOrEmpty(sectionMap)) {
			for (Map.Entry<Integer, Section> entry : sectionMap.entrySet()) {
				entry.getValue().setChecked(true);
			}
			sectionFilterText = "All";
		}
		subjectFilterText = "All";
		if (!CommonUtils.isNullOrEmpty(subjectMap)) {
			for (Map.Entry<Integer, Division> entry : subjectMap.entrySet()) {
				entry.getValue().setChecked(true);
			}
		}
		if (!CommonUtils.isNullOrEmpty(systemMap)) {
			for (Map.Entry<Integer, Division> entry : systemMap.entrySet()) {
				entry.getValue().setChecked(true);
			}
			systemFilterText = "All";
		}
		filterByModeSelectedPosition = 0;
		isShuffleOn = false;
		// Set directly here without firing doneEvent, unlike closeFilters.
		anyFiltersApplied.set(false);
	}

	public boolean isShuffleOn() {
		return isShuffleOn;
	}

	public void setShuffleOn(boolean shuffleOn) {
		isShuffleOn = shuffleOn;
	}
}
