/*
 * Holds the contact form's bound fields and submits them as a support ticket. The screen fills the
 * five ObservableFields, optionally through intialize, then calls submitTicket. That call sets
 * loading, runs RestQbankService.createTicket on an RxJava io thread and reports back on the
 * Android main thread. Success fires submitTicketLiveEvent, failure posts a CustomException built
 * by ExceptionHandler, and both clear loading. The subscription is kept so onCleared can cancel it
 * when the ViewModel is destroyed.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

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

public class ContactUSViewModel extends ViewModel {

    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> emailId = new ObservableField<>();
    public ObservableField<String> telephone = new ObservableField<>();
    public ObservableField<String> subject = new ObservableField<>();
    public ObservableField<String> comments = new ObservableField<>();
    /**
     * Failures from submitTicket arrive here after ExceptionHandler converts the raw Throwable.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> submitTicketLiveEvent = new SingleLiveEvent<>();
    /**
     * Subscription of the most recent submitTicket call; each call overwrites it.
     */
    private Disposable disposable;


    /**
     * Pre-fills name and email only when the given text is non-empty, so null or empty input
     * leaves any value already typed in place.
     */
    public void intialize(String nameText, String emailText) {
        if (!CommonUtils.isNullOrEmpty(nameText))
            name.set(nameText);
        if (!CommonUtils.isNullOrEmpty(emailText))
            emailId.set(emailText);
    }

    public void submitTicket(int toplevelpackageid) {
        // Set before subscribing so the busy state shows while the request runs; both terminal
        // callbacks below reset it.
        loading.set(true);
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                try {
                    // Blocking request on the io thread; each field goes through
                    // CommonUtils.encodeHTML, and an exception from the call is routed to onError
                    // instead of escaping subscribe.
                    RestQbankService.createTicket(
                            CommonUtils.encodeHTML(name.get()),
                            CommonUtils.encodeHTML(emailId.get()),
                            CommonUtils.encodeHTML(telephone.get()),
                            CommonUtils.encodeHTML(subject.get()),
                            CommonUtils.encodeHTML(comments.get()),
                            toplevelpackageid);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    // Not reached: the source only completes or errors and emits no items.
                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        loading.set(false);
                        submitTicketLiveEvent.call();
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
