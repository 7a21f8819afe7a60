/*
 * Keeps the previous tests screen's selection in a ViewModel and runs the rename of a test on an
 * io thread. The result comes back on the main thread through two SingleLiveEvents:
 * editTestNameSuccessfulEvent gets the sent name, and exception gets the error mapped by
 * ExceptionHandler. Each event value is delivered once, so a re-created screen doesn't see an old
 * result again.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableField;

import com.garritec.bean.TestRecord;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CustomException;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * State of the previous tests screen kept across re-creation: the selected test record and its
 * row, and the rename call.
 */
public class PrevioustTestViewModel extends ViewModel {

    /**
     * Observable so that bound views update when a different record is selected.
     */
    public ObservableField<TestRecord> testRecord = new ObservableField<>();
    /**
     * Row of the selected record in the list, or -1 when none was picked.
     */
    public int selectedPosition = -1;
    /**
     * Error of a failed rename, already converted by ExceptionHandler.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Carries the new test name once the server has stored it.
     */
    public SingleLiveEvent<String> editTestNameSuccessfulEvent = new SingleLiveEvent<>();
    /**
     * Only the latest rename's subscription is kept; starting a second rename overwrites it, so
     * onCleared disposes only that one.
     */
    private Disposable disposable;

    /**
     * Renames a test on the server; on success the name that was sent is posted to
     * editTestNameSuccessfulEvent.
     *
     * @param testId   id of the test record
     * @param testName the new name, already HTML-encoded
     */
    public void updateTestNameRx(final int testId, final String testName) {
        // fromAction completes when updateTestName returns without throwing; any exception it
        // throws becomes onError.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                RestQbankService.updateTestName(testId, testName);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        // testName is the captured argument, not a value read back from the
                        // server.
                        editTestNameSuccessfulEvent.setValue(testName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        exception.setValue(ExceptionHandler.handleException(e));
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing a running rename means neither event is set on a cleared model.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
