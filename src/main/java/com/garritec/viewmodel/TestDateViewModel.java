/*
 * Holds the popup's bindable date and validation flags and submits the date through
 * RestQbankService on an io thread. The outcome returns on the main thread as one of two
 * value-less SingleLiveEvents, and the error itself is not passed on. testDate, showErrorMessage
 * and isDateError are only held here; nothing in this class changes them.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.garritec.service.RestQbankService;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Exam date chosen in the test date popup, as "MM/dd/yyyy", and its submission to the server.
 */
public class TestDateViewModel extends ViewModel {

    public ObservableField<String> testDate = new ObservableField<>();
    public ObservableBoolean showErrorMessage = new ObservableBoolean(false);
    public ObservableBoolean isDateError = new ObservableBoolean(false);
    public SingleLiveEvent<Void> submitTestDateOnSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> submitTestDateOnErrorEvent = new SingleLiveEvent<>();
    /**
     * Subscription of the latest submission; a second submit overwrites it.
     */
    private Disposable disposable;

    /**
     * Sends the exam date of the current subscription; one of the two events fires when the
     * call ends.
     */
    public void submitTestDate(final String date) {
        // The date is sent as given; no format check happens here.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                RestQbankService.submitTestDate(date);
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
                        // Fired with call(), so only one observer sees each success, and only
                        // once.
                        submitTestDateOnSuccessEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped; observers learn only that the call failed.
                        submitTestDateOnErrorEvent.call();
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing a running submission means neither event fires on a cleared model.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
