/*
 * Runs three background server calls for a test-review screen and reports their progress and
 * outcome through bindable fields and one-shot events. Each call sets loading, runs its blocking
 * RestQbankService work on the io scheduler and delivers the outcome on the Android main thread.
 * Before that work starts, onSubscribe checks connectivity. When the device is offline, it
 * publishes a prepared exception, clears loading and disposes the subscription. Every call stores
 * its subscription in the one shared disposable field, and setGoToLaunchTestEvent raises an event
 * directly with no server call.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.garritec.bean.GeneratedTest;
import com.garritec.bean.SimPerformance;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class ReviewTestViewmodel extends AndroidViewModel {

    public ObservableField<GeneratedTest> generatedTest = new ObservableField<>();
    public ObservableField<SimPerformance> nclexSimPerformance = new ObservableField<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public SingleLiveEvent<Integer> goToLaunchTestEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> markUserRatingRxSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> nclexSimScoreRxSuccessEvent = new SingleLiveEvent<>();

    /**
     * The application-wide context from the constructor; its only use here is the connectivity
     * check in each onSubscribe.
     */
    private Context context;
    /**
     * Overwritten by every call's onSubscribe, so after two overlapping calls it refers only to
     * the later subscription.
     */
    private Disposable disposable;

    public ReviewTestViewmodel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
    }

    /**
     * get nclex sim scores rx call
     */
    public void getNclexSimScoresRx(final int blockId) {
        // Set before subscribing so the bound progress state shows at once; every terminal path
        // below (offline, error, complete) sets it back to false.
        loading.set(true);
        // fromCallable turns the blocking service return into one onNext followed by onComplete;
        // if the service returns null, RxJava 2 reports a NullPointerException through onError
        // instead.
        Observable.fromCallable(new Callable<SimPerformance>() {
            @Override
            public SimPerformance call() throws Exception {
                return RestQbankService.getNclexSimScores(blockId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SimPerformance>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the thread that called this method, before the io
                        // work begins, so the offline check happens synchronously there.
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(customException));
                            loading.set(false);
                            // Disposing ends the chain so no onNext, onError or onComplete
                            // follows, which is why loading and the exception have to be set in
                            // this branch.
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(SimPerformance simPerformance) {
                        // Stored before onComplete fires the success event, so observers of
                        // nclexSimScoreRxSuccessEvent can read nclexSimPerformance already filled.
                        nclexSimPerformance.set(simPerformance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        // ExceptionHandler turns the raw Throwable into the CustomException type
                        // this event carries.
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        nclexSimScoreRxSuccessEvent.call();
                    }
                });
    }

    /**
     * Mark user rating status api call.
     */
    public void markUserRatingStatusRx() {
        loading.set(true);
        // Void is used because the call returns nothing; RxJava 2 cannot emit null, so success is
        // signalled by onComplete alone and the empty onNext below never runs.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                // A failing service call is routed to onError, so it clears loading and publishes
                // the error.
                try {
                    RestQbankService.markUserRatingStatus();
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(customException));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        markUserRatingRxSuccessEvent.call();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /**
     * Create ticket
     */
    public void createTicketRx(final String userName, final String email, final String contactNumber, final String subject, final String message, final int topLevelProductId) {
        loading.set(true);
        // Same pattern as markUserRatingStatusRx, with the six caller values captured as finals
        // and sent in one blocking call on the io thread.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                try {
                    RestQbankService.createTicket(userName, email, contactNumber, subject, message, topLevelProductId);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            CustomException customException = new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", "Unable to reach webserver");
                            exception.setValue(ExceptionHandler.handleException(customException));
                            loading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        // Success only clears loading and fires no event, so an observer sees
                        // loading turn false with no exception published.
                        loading.set(false);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    public void setGoToLaunchTestEvent(int blockId) {
        goToLaunchTestEvent.setValue(blockId);
    }

}
