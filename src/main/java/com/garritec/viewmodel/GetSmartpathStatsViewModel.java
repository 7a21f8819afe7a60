/*
 * Keeps the full server list of Smartpath stats in allStatsList and shows a filtered copy in
 * smartpathStatsList. filterStats rebuilds the copy from the full list whenever stats arrive or
 * the filter changes, so those two can happen in either order. The filter is a status type id held
 * in filterBySelectedPosition, which applyFilters sets from the tapped row's view id. Only one
 * fetch is tracked: a new getSmartpathStats call disposes any earlier one still running, and
 * onCleared disposes the last.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.SmartpathStats;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Smartpath statistics of the user's subjects, and the status filter of the Smartpath screen.
 */
public class GetSmartpathStatsViewModel extends ViewModel {

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean isPerformanceHeaderExpanded = new ObservableBoolean(false);
    /**
     * The stats shown: all of them, or those of the chosen status type.
     */
    public ObservableList<SmartpathStats> smartpathStatsList = new ObservableArrayList<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Status type id chosen in the filter; {@link QbankEnums.CpaStatusTypes#ALL} shows every subject.
     */
    public int filterBySelectedPosition = QbankEnums.CpaStatusTypes.ALL.getStatusTypeId();

    /**
     * Replaced on each successful fetch, never appended to, so repeated fetches do not duplicate
     * stats.
     */
    private final List<SmartpathStats> allStatsList = new ArrayList<>();
    private Disposable disposable;

    /**
     * Fetches the stats from the server and shows them through the current filter.
     */
    public void getSmartpathStats() {
        loading.set(true);
        Observable.fromCallable(new Callable<List<SmartpathStats>>() {
            @Override
            public List<SmartpathStats> call() throws Exception {
                List<SmartpathStats> stats = RestQbankService.getSmartpathStatsList();
                // The parser returns null for an empty array.
                return stats == null ? new ArrayList<SmartpathStats>() : stats;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SmartpathStats>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the earlier request means only the latest fetch can write
                        // allStatsList, so a slow older response cannot overwrite a newer one.
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<SmartpathStats> stats) {
                        allStatsList.clear();
                        allStatsList.addAll(stats);
                        // Uses whatever filter is chosen at this moment, so a filter picked before
                        // the stats arrived still applies.
                        filterStats();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                    }
                });
    }

    /**
     * Applies the filter row that was tapped: its id is a status type id. The radio buttons of
     * the rows in filterByLayout are updated to show the choice.
     */
    public void applyFilters(View view, LinearLayout filterByLayout) {
        // The tapped view's id is taken as the status type id, so the filter rows must carry those
        // ids as their view ids.
        filterBySelectedPosition = view.getId();
        if (filterByLayout != null) {
            for (int i = 0; i < filterByLayout.getChildCount(); i++) {
                View row = filterByLayout.getChildAt(i);
                View radioButton = row.findViewById(R.id.listViewRadioButton);
                if (radioButton != null) {
                    radioButton.setBackground(ContextCompat.getDrawable(row.getContext(),
                            row.getId() == filterBySelectedPosition ? R.drawable.radiobutton_selected
                                    : R.drawable.radiobutton_unselected));
                }
            }
        }
        filterStats();
    }

    private void filterStats() {
        List<SmartpathStats> filtered = new ArrayList<>();
        for (SmartpathStats stats : allStatsList) {
            // With ALL chosen every stat passes, even one with no status type; otherwise a null
            // status type never matches. For example, filter 2 keeps only stats whose status type
            // id is 2.
            if (filterBySelectedPosition == QbankEnums.CpaStatusTypes.ALL.getStatusTypeId()
                    || (stats.getStatusType() != null
                    && stats.getStatusType().getStatusTypeId() == filterBySelectedPosition)) {
                filtered.add(stats);
            }
        }
        // The filtered list is built separately and then swapped in with clear and one addAll, so
        // observers get a single bulk insert rather than one change per stat.
        smartpathStatsList.clear();
        smartpathStatsList.addAll(filtered);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
