/*
 * Runs the subscription reset as a background Completable and shows its progress and outcome to
 * the screen. loading is raised before the call and lowered on both outcomes. Then either
 * resetSubscriptionLiveEvent or exception fires once on the main thread. logout is a separate
 * synchronous call, and intialize only stores an id that resetSubscription does not send.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;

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
 * Resets the current subscription (deletes its tests, notes, highlights and performance on the
 * server) and logs the user out afterwards.
 */
public class ResetViewModel extends ViewModel {

    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * A value-less event fired with call(), so one observer sees each reset once.
     */
    public SingleLiveEvent<Void> resetSubscriptionLiveEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Id of the subscription the screen resets; the server resets the subscription of the
     * session, which is this one.
     */
    private int subscriptionId;
    /**
     * Subscription of the reset in flight; onCleared disposes it.
     */
    private Disposable disposable;

    /**
     * Only stores the id; no request is made.
     */
    public void intialize(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Asks the server to reset the subscription; resetSubscriptionLiveEvent fires once it is done.
     */
    public void resetSubscription() {
        // Raised on the main thread before subscribing, so the indicator shows even when the call
        // fails at once.
        loading.set(true);
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                RestQbankService.resetInfo();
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
                        // Lowered before the event fires, so observers that react to the event
                        // already see loading finished.
                        loading.set(false);
                        resetSubscriptionLiveEvent.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }
                });
    }

    /**
     * Clears the session (token, user and subscription) held by the client.
     */
    public void logout() {
        // Runs directly on the calling thread, not through Rx; nothing here reports its result.
        RestQbankService.doLogout();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing a running reset means neither event fires on a cleared model.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
