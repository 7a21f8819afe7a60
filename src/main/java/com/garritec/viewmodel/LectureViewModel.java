/*
 * Runs two independent server calls for the lecture screen on the io scheduler, with results on
 * the main thread. getLecture fills lecture and then fires lectureFetchedEvent, and saveLecture
 * sends the viewing progress back. Only getLecture's subscription is added to the
 * CompositeDisposable, so onCleared cancels a pending fetch but never a save. Nothing here changes
 * isVideoInFullScreen; it is plain state for the layouts.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.garritec.bean.Lecture;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.util.CustomException;

import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * The lecture shown on the lecture screen: fetched by id when only the id is known (e.g. from a
 * test question), its viewing progress saved back to the server, and whether its video plays
 * full screen.
 */
public class LectureViewModel extends ViewModel {

    /**
     * While set, the layouts hide everything around the video.
     */
    public ObservableBoolean isVideoInFullScreen = new ObservableBoolean(false);
    public ObservableField<Lecture> lecture = new ObservableField<>();
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Fires once {@link #lecture} holds the lecture fetched by {@link #getLecture(int)}.
     */
    public SingleLiveEvent<Void> lectureFetchedEvent = new SingleLiveEvent<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fetches a lecture, with its files and the user's position in them, from the server.
     */
    public void getLecture(final int lectureId) {
        Observable.fromCallable(new Callable<Lecture>() {
            @Override
            public Lecture call() throws Exception {
                Lecture fetchedLecture = RestQbankService.getLecture(lectureId);
                // A null result becomes a CustomException so it reaches onError with a readable
                // message; RxJava 2's fromCallable does not accept a null value.
                if (fetchedLecture == null) {
                    throw new CustomException("The lecture could not be loaded.");
                }
                return fetchedLecture;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Lecture>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Lecture fetchedLecture) {
                        // lecture is set here and lectureFetchedEvent fires from onComplete, which
                        // comes after, so observers of the event can already read lecture.
                        lecture.set(fetchedLecture);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure lectureFetchedEvent never fires and lecture keeps whatever it
                        // held before; no loading flag is kept for this call.
                        exception.setValue(ExceptionHandler.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                        lectureFetchedEvent.call();
                    }
                });
    }

    /**
     * Saves the time spent on the lecture and the position reached in each of its files. It runs
     * as the user leaves the lecture, so a failure is only logged.
     */
    public void saveLecture(final Lecture lectureToSave) {
        // A Completable is used because the save returns nothing; success is not reported to the
        // screen.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                RestQbankService.saveLecture(lectureToSave);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Not kept for onCleared: the save is let finish when the screen goes.
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
