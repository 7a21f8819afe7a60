/*
 * Builds the chapter list for the lectures or cram courses screen in two steps. First, initialize
 * registers observers on a DownloadLectureViewModel to learn which lectures are stored on the
 * device. When that answer or an error arrives, getChapters fetches the chapters on an io thread
 * with those ids and replaces lectureSuperDivisionsList on the main thread. The registering and
 * awaitingDownloads flags let initialize tell a value delivered synchronously during
 * observeForever from one that needs a fresh read. Observers are removed after the first answer,
 * and onCleared removes them and disposes the running request.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.support.annotation.Nullable;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.service.RestQbankService;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Chapters (super divisions) with their lectures for the lectures or cram courses list, each
 * lecture marked when it is downloaded on this device, and the number of downloads held.
 */
public class LecturesListViewModel extends ViewModel {

    /**
     * Bound to the list UI. It is cleared at the start of each new load and replaced wholesale in
     * onNext, so it is empty while a load runs and after a failed one.
     */
    public ObservableArrayList<LectureSuperDivision> lectureSuperDivisionsList = new ObservableArrayList<>();
    /**
     * Set while a download or delete started from the list is running.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    /**
     * Lectures of this subscription downloaded on the device, checked against the download limit.
     */
    public int numberOfDownloads;

    /**
     * Lecture type of the list held or being loaded; -1 before the first load.
     */
    private int loadedLectureType = -1;
    /**
     * Source of the downloaded lectures, kept so the observers registered on it can be removed
     * later; null until the first initialize.
     */
    private DownloadLectureViewModel downloadLectureViewModel;
    /**
     * True only while observeForever runs in initialize, so a value that LiveData delivers
     * synchronously to a new observer can be recognised.
     */
    private boolean registering;
    /**
     * Raised before registering and cleared by whichever observer answers. If it is still true
     * after registering, nothing was delivered and a fresh read must be started.
     */
    private boolean awaitingDownloads;
    /**
     * Subscription of the chapter request in flight; each new request replaces it in onSubscribe.
     */
    private Disposable disposable;

    /**
     * Collects ids from both the regular and the cram lists into a set, so a lecture in both
     * counts once; for example, lists with ids {3,5} and {5,8} give numberOfDownloads 3.
     */
    private final Observer<Void> downloadedLecturesObserver = new Observer<Void>() {
        @Override
        public void onChanged(@Nullable Void aVoid) {
            awaitingDownloads = false;
            // Removed at once so that later values of the event don't start further chapter loads.
            stopObservingDownloads();
            Set<Integer> downloadedLectureIds = new HashSet<>();
            for (Lecture lecture : downloadLectureViewModel.getLectureList()) {
                downloadedLectureIds.add(lecture.getLectureId());
            }
            for (Lecture lecture : downloadLectureViewModel.getCramLectureList()) {
                downloadedLectureIds.add(lecture.getLectureId());
            }
            numberOfDownloads = downloadedLectureIds.size();
            getChapters(downloadedLectureIds);
        }
    };

    private final Observer<CustomException> downloadErrorObserver = new Observer<CustomException>() {
        @Override
        public void onChanged(@Nullable CustomException e) {
            // An error left from an earlier read is delivered while registering; it is not this
            // read's.
            if (registering) {
                return;
            }
            // The downloads could not be read: the list is still loaded, with none marked.
            awaitingDownloads = false;
            stopObservingDownloads();
            getChapters(new HashSet<Integer>());
        }
    };

    /**
     * Loads the list of the given lecture type (see {@link QbankEnums.LectureType}; cram courses
     * only for CRAM_COURSE, regular lectures otherwise) unless it is already held. The downloaded
     * lectures are read first through downloadLectureViewModel, which must already know the
     * subscription.
     */
    public void initialize(int lectureOrCramCourse, DownloadLectureViewModel downloadLectureViewModel) {
        // The same type with a non-empty list counts as loaded. An empty list (first call, load
        // still running, or failed load) loads again.
        if (loadedLectureType == lectureOrCramCourse && !lectureSuperDivisionsList.isEmpty()) {
            return;
        }
        // Observers from an earlier initialize, possibly on another DownloadLectureViewModel, must
        // be removed before the field is replaced, or they could no longer be reached.
        stopObservingDownloads();
        loadedLectureType = lectureOrCramCourse;
        this.downloadLectureViewModel = downloadLectureViewModel;
        lectureSuperDivisionsList.clear();

        awaitingDownloads = true;
        registering = true;
        // observeForever needs no lifecycle owner, so both observers stay until
        // stopObservingDownloads removes them. A value already set is delivered to a new observer
        // at once.
        downloadLectureViewModel.lectureListPopulatedEvent.observeForever(downloadedLecturesObserver);
        downloadLectureViewModel.exception.observeForever(downloadErrorObserver);
        registering = false;
        // A list read earlier is delivered at once on registering; otherwise it is read now.
        if (awaitingDownloads) {
            downloadLectureViewModel.initialize();
        } else {
            // The list was delivered during registering; the error observer was added after that
            // delivery and is removed here.
            stopObservingDownloads();
        }
    }

    private void getChapters(final Set<Integer> downloadedLectureIds) {
        // Any type other than CRAM_COURSE, including -1, loads regular lectures.
        final boolean isCramCourse = loadedLectureType == QbankEnums.LectureType.CRAM_COURSE.getLectureypeId();
        Observable.fromCallable(new Callable<List<LectureSuperDivision>>() {
            @Override
            public List<LectureSuperDivision> call() throws Exception {
                // Runs on an io thread; the downloaded ids travel with the request so the returned
                // lectures can carry the downloaded mark.
                List<LectureSuperDivision> chapters = RestQbankService.getChapters(isCramCourse, downloadedLectureIds);
                // The parser returns null for an empty list.
                return chapters == null ? new ArrayList<LectureSuperDivision>() : chapters;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<LectureSuperDivision>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A load of the other lecture type still running is dropped.
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<LectureSuperDivision> chapters) {
                        // Cleared before adding so that a repeated load doesn't duplicate
                        // chapters.
                        lectureSuperDivisionsList.clear();
                        lectureSuperDivisionsList.addAll(chapters);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is held, so the next initialize loads again.
                        e.printStackTrace();
                        lectureSuperDivisionsList.clear();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The null check covers a call before the first initialize; removing an observer that isn't
     * registered does nothing in LiveData.
     */
    private void stopObservingDownloads() {
        if (downloadLectureViewModel != null) {
            downloadLectureViewModel.lectureListPopulatedEvent.removeObserver(downloadedLecturesObserver);
            downloadLectureViewModel.exception.removeObserver(downloadErrorObserver);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this, the forever observers would keep this view model reachable from the
        // DownloadLectureViewModel after it is cleared.
        stopObservingDownloads();
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
