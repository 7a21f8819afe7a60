/*
 * Runs a keyword question search on the io scheduler and publishes the resulting GeneratedTest to
 * a bindable field. Loading, errors and completion are signalled on the main thread. A
 * connectivity check in onSubscribe stops the search when the device is offline, and a separate
 * event lets the caller ask for a test to be launched by id.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.garritec.bean.GeneratedTest;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class SearchViewModel extends AndroidViewModel {
    public ObservableField<GeneratedTest> generatedTest = new ObservableField<>();
    public ObservableField<String> searchQuery = new ObservableField<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<Void> searchCompletedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> goToLaunchTestEvent = new SingleLiveEvent<>();

    /**
     * Holds only the latest search's subscription, because each call overwrites it.
     */
    private Disposable disposable;
    private Context context;

    public SearchViewModel(@NonNull Application application) {
        super(application);
        this.context = application.getApplicationContext();
    }

    /**
     * Search question from RxJava
     *
     * @param searchKeyword Search keyword.
     */
    public void searchQuestionRx(final String searchKeyword, final QbankEnums.TopLevelProduct topLevelProduct, final boolean isTablet) {
        loading.set(true);
        // fromCallable delivers the search result as one onNext then onComplete; a null return
        // from searchQuestions reaches onError as a NullPointerException rather than onNext.
        Observable.fromCallable(new Callable<GeneratedTest>() {
            @Override
            public GeneratedTest call() throws Exception {
                return RestQbankService.searchQuestions(searchKeyword, topLevelProduct, isTablet);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneratedTest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // Checked on the calling thread before the io work starts. When offline,
                        // the subscription is disposed here, so none of the callbacks below run
                        // and loading must be cleared in this branch.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(customException));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GeneratedTest test) {
                        // The field is filled before onComplete fires searchCompletedEvent, so
                        // observers of that event can read generatedTest directly.
                        generatedTest.set(test);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        searchCompletedEvent.call();
                    }
                });
    }

    /**
     * Raises the event with the given id and makes no request.
     */
    public void setGoToLaunchTestEvent(int testId) {
        goToLaunchTestEvent.setValue(testId);
    }
}
