/*
 * Holds the lecture list and playback position for a lecture detail screen. fetchLectures first
 * reads the subscription's downloaded lecture ids, then loads the lecture list, passes the
 * downloaded-id set to RetrofitUtil.parseLectureList, caches the list in lectures and raises
 * onLectureListFetched. currentPlayingLectureIndex, set by getLecture, drives the next and
 * previous helpers. initialize must run first, because it wires the API service into the
 * repository and creates notesRepository. Each subscription overwrites the shared disposable
 * field, so only the latest one is held there.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;

import com.garritec.bean.Lecture;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.LectureRepository;
import com.garritec.repositories.NotesRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.retrofit.RetrofitUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class LSELectureDetailViewModel extends BaseViewModel {

    private LectureRepository lectureRepository;
    public NotesRepository notesRepository;
    public List<Lecture> lectures;
    /**
     * -1 means no lecture is selected: hasPrevLecture is then false, while with a non-empty list
     * hasNextLecture is true and getNextLecture returns element 0.
     */
    public int currentPlayingLectureIndex = -1;

    /**
     * Event to notify that the lecture list is available.
     */
    public SingleLiveEvent<Void> onLectureListFetched = new SingleLiveEvent<>();

    /**
     * Event to notify when a lecture is selected from Topics list.
     */
    public SingleLiveEvent<Integer> onTopicSelected = new SingleLiveEvent<>();

    /**
     * Event to notify that the adapter data needs to be refreshed.
     */
    public SingleLiveEvent<Integer> refreshAdapterData = new SingleLiveEvent<>();

    /**
     * Observable for search query
     */
    public ObservableField<String> topicSearchQuery = new ObservableField<>();

    /**
     * List that correlates to the updated search result.
     */
    public List<Lecture> filteredLecturesList;
    public boolean doNotShowCreateTestPopup;
    public boolean hideCreateTestPopup;
    public ObservableField<Lecture> lecture = new ObservableField<>();
    public boolean isNavigateToOtherFragment;

    public boolean isFreeTrial;

    /**
     * Set only when the downloaded-id list is non-empty; on an empty list or an error it keeps its
     * previous value.
     */
    public int numberOfDownloads;

    public int currentSelectedTab;

    public LSELectureDetailViewModel(Application application) {
        super(application);
        lectureRepository = new LectureRepository(application);
    }

    /**
     * Must run before saveLectureNotes, which dereferences notesRepository without a null check.
     */
    public void initialize(ApiService apiService) {
        lectureRepository.initializeApiService(apiService);
        notesRepository = new NotesRepository(apiService);
    }

    public void fetchLectures(Context context, int subscriptionId, int qbankId, int superDivisionId,
            int subDivisionId,
            String subscriptionName) {
        // Downloaded ids are fetched before the lecture list so lectures can be matched against
        // them. If that fetch fails, the list is still loaded, with a null set.
        getDownloadedLectures(subscriptionId, downloadedLectureList -> {
            Set<Integer> downloadedLectureSet = null;
            if(!CommonUtils.isNullOrEmpty(downloadedLectureList)) {
                // The HashSet drops duplicates, so ids [4, 4, 7] give numberOfDownloads 2.
                downloadedLectureSet = new HashSet<>(downloadedLectureList);
                numberOfDownloads = downloadedLectureSet.size();
            }
            getLectureList(context, superDivisionId, subDivisionId, qbankId, subscriptionName, downloadedLectureSet);
        }, throwable -> getLectureList(context, superDivisionId, subDivisionId, qbankId, subscriptionName, null));
    }

    private void getDownloadedLectures(int subscriptionId, Consumer<List<Integer>> success, Consumer<Throwable> error) {
        disposable = lectureRepository.getDownloadedLectureIds(subscriptionId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error);
    }

    public void getLectureList(Context context, int superDivisionId, int subDivisionId, int qbankId,
            String subscriptionName, Set<Integer> downloadedLectureSet) {
        // A non-empty cached list short-circuits the request, and the new downloaded set is
        // ignored. An empty list counts as not cached, and resetValues empties it to force a
        // refetch.
        if (lectures != null && lectures.size() > 0) {
            onLectureListFetched.call();
            return;
        }
        lectureRepository.getLectureListByDivision(superDivisionId, subDivisionId, qbankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Lecture>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // When offline, the error is posted and the subscription is disposed
                        // during onSubscribe, so onNext and onComplete are not delivered and
                        // onLectureListFetched is not raised.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            isLoading.set(false);
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(List<Lecture> lectures) {
                        RetrofitUtil.parseLectureList(lectures, false, downloadedLectureSet);
                        // The qualified field name is needed because the onNext parameter shadows
                        // the field of the same name.
                        LSELectureDetailViewModel.this.lectures = lectures;
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // A CustomException is posted only if validateResponse throws. If it
                            // returns normally, the error produces no event.
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Raised after onNext has stored the list, so observers can read lectures
                        // directly.
                        onLectureListFetched.call();
                    }
                });
    }

    /**
     * Fire-and-forget: when offline, the subscription is disposed at once, and errors are only
     * printed, so callers get no result either way.
     */
    public void saveLecture(Context context, Lecture lecture, int lectureId) {
        lectureRepository
                .saveLecture(lecture, lectureId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void saveLectures(Context context, List<Lecture> lectures) {
        lectureRepository
                .saveLectures(lectures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the other saves, there is no network check here. Errors are only printed.
     */
    public void saveLectureNotes(final Lecture lecture) {
        notesRepository
                .updateLectureNotes(lecture.getLectureId(), lecture.getUserNotes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the title of a lecture as "superDivisionSequence.sequence: subDivisionName",
     * with the sequence padded to two digits.
     *
     * @param lecture Lecture whose title is built
     * @return title of the sub division
     */
    public String getSubDivisionTitle(Lecture lecture) {
        int lectureSequenceId = lecture.getSequenceId();
        // With super-division sequence 3, sequence 7 and name Cardiology, this gives "3.07:
        // Cardiology"; with sequence 12 it gives "3.12: Cardiology".
        String title = lecture.getSuperDivisionSequenceId() + "." + (lectureSequenceId < 10 ? "0" + lectureSequenceId : Integer.toString(lectureSequenceId))
                + ": ";
        title = title + lecture.getSubDivisionName();
        return title;
    }

    public boolean hasNextLecture() {
        // With 5 lectures, index 3 gives true and index 4 gives false.
        return lectures != null && currentPlayingLectureIndex < lectures.size() - 1;
    }

    public boolean hasPrevLecture() {
        // Does not check lectures, so it can be true after resetValues has emptied the list.
        return currentPlayingLectureIndex > 0;
    }

    /**
     * Does not move currentPlayingLectureIndex. Passing the returned lecture's id to getLecture
     * advances it.
     */
    public Lecture getNextLecture() {
        Lecture nextLecture = null;
        if (lectures != null && currentPlayingLectureIndex < lectures.size() - 1) {
            nextLecture = lectures.get(currentPlayingLectureIndex + 1);
        }
        return nextLecture;
    }

    public Lecture getLecture(int lectureId) {
        Lecture lecture = null;
        // Requires lectures to be non-null. A linear scan that also records the match's position
        // as the playing index. With no match, it returns null and the index is left unchanged.
        for (Lecture lectureData : lectures) {
            if (lectureData.getLectureId() == lectureId) {
                lecture = lectureData;
                currentPlayingLectureIndex = lectures.indexOf(lectureData);
                break;
            }
        }
        return lecture;
    }

    public Lecture getPrevLecture() {
        Lecture prevLecture = null;
        if (lectures != null && currentPlayingLectureIndex > 0) {
            prevLecture = lectures.get(currentPlayingLectureIndex - 1);
        }
        return prevLecture;
    }

    public void resetValues() {
        if (lectures != null) {
            // Clears in place rather than replacing the list, so other holders of the same list
            // object see it empty too.
            lectures.clear();
        }
        lecture.set(null);
        isNavigateToOtherFragment = false;
    }

    public List<Lecture> getSearchResults(List<Lecture> lectures, String query) {
        // Case-insensitive substring match on the sub-division name. Lectures with a null name are
        // skipped, and an empty query keeps every other lecture. For example, "card" matches
        // "Cardiology".
        return lectures.stream()
                .filter(lecture -> lecture.getSubDivisionName() != null
                        && lecture.getSubDivisionName().toLowerCase().contains(query.toLowerCase()))
                .collect(Collectors.toList());
    }
}
