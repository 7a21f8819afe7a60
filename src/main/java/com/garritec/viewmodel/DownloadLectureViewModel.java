package com.garritec.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.garritec.bean.Lecture;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.database.LectureRepository;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * View Model for downloading lectures
 */
public class DownloadLectureViewModel extends AndroidViewModel {

    /**
     * Used both as the owner id for database rows and as the first folder level under the app
     * files directory, so it must be set before initialize(), downloadLecture() or deleteLecture()
     * is called.
     */
    private int subscriptionId;

    /**
     * Any exception that occurred is set to this variable
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    /**
     * Flag helps to show/hide progress bar
     */
    public ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Flag to be set after the task is completed
     */
    public SingleLiveEvent<Void> eventCompleted = new SingleLiveEvent<>();

    /**
     * Flag to be set after the delete operation is completed
     */
    public SingleLiveEvent<Void> deleteCompleted = new SingleLiveEvent<>();

    /**
     * Flag to be set after the download operation is completed
     */
    public SingleLiveEvent<Void> downloadCompleted = new SingleLiveEvent<>();

    /**
     * Lecture list
     */
    private List<Lecture> lectureList = new ArrayList<>();

    /**
     * Cram lecture list
     */
    private List<Lecture> cramLectureList = new ArrayList<>();

    /**
     * Helps to notify that list is ready to display
     */
    public SingleLiveEvent<Void> lectureListPopulatedEvent = new SingleLiveEvent<>();

    /**
     * Repository.
     */
    private LectureRepository lectureRepository;

    /**
     * Store disposable object, so the disposable object can be disposed when view model is cleared
     */
    private Disposable disposable;

    /**
     * Subscription to the downloaded lectures stream, disposed before each requery and when view
     * model is cleared
     */
    private Disposable lectureListDisposable;

    /**
     * Starts true so the first initialize() queries the database; the first successful load sets
     * it false, after which initialize() only re-fires lectureListPopulatedEvent with the lists
     * already held.
     */
    private boolean fetchData = true;

    /**
     * Application context, not an Activity one, so the view model holds no reference to a screen
     * that can be destroyed while downloads run on the io scheduler.
     */
    private Context context;

    /**
     * Constructor
     *
     * @param application application
     */
    public DownloadLectureViewModel(@NonNull Application application) {
        super(application);
        lectureRepository = new LectureRepository(application);
        this.context = application.getApplicationContext();
    }

    /**
     * Set user subscription id
     *
     * @param subscriptionId user subscription id
     */
    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * View model initializer
     */
    public void initialize() {
        // Skipping the query on later calls, such as after a configuration change, keeps the
        // already split and sorted lists instead of reloading them.
        if (fetchData) {
            getAllDownloadedLectures();
        } else {
            lectureListPopulatedEvent.call();
        }
    }

    /**
     * Observe from the db for every data change
     */
    private void getAllDownloadedLectures() {
        loading.set(true);
        // The repository stream may emit again on every data change; each emission rebuilds both
        // lists from scratch, so the clears below are what keep entries from being duplicated.
        if (lectureListDisposable != null && !lectureListDisposable.isDisposed()) {
            lectureListDisposable.dispose();
        }
        lectureListDisposable = lectureRepository.getAllDownloadedLectures(subscriptionId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Lecture>>() {
                    @Override
                    public void accept(List<Lecture> lectureList) throws Exception {
                        /** Clearing list object if already exists */
                        DownloadLectureViewModel.this.lectureList.clear();
                        DownloadLectureViewModel.this.cramLectureList.clear();

                        /**
                         * Split lectures into cram course and regular lectures
                         */
                        for (Lecture lecture : lectureList) {
                            if (lecture.isCramCourseLecture()) {
                                cramLectureList.add(lecture);
                            } else {
                                DownloadLectureViewModel.this.lectureList.add(lecture);
                            }
                        }

                        // Both lists are sorted by super-division sequence first, then sequence
                        // id; see LectureSortComparator.
                        Collections.sort(DownloadLectureViewModel.this.lectureList,
                                new LectureSortComparator());

                        Collections.sort(cramLectureList,
                                new LectureSortComparator());

                        // Set only on success, so after a load error the next initialize() queries
                        // again.
                        fetchData = false;
                        loading.set(false);
                        lectureListPopulatedEvent.call();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        loading.set(false);
                        exception.setValue(ExceptionHandler.handleException(throwable));
                    }
                });
    }

    /**
     * Insert lecture in db
     *
     * @param lecture lecture
     */
    private void insertLectureInDb(Lecture lecture) {
        // The subscription id is stamped on the lecture just before the write so the row lands
        // under the same id used for the folder path.
        lecture.setSubscriptionId(subscriptionId);
        lectureRepository.insertLecture(lecture);
    }

    /**
     * Delete lecture from db
     *
     * @param lecture lecture
     */
    private void deleteLectureFromDb(Lecture lecture) {
        lecture.setSubscriptionId(subscriptionId);
        lectureRepository.deleteLecture(lecture);
    }

    /**
     * Called when view model is cleared
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        // Only the most recent download or delete subscription is held here, since both
        // overwrite this field; earlier ones are not disposed when the view model is cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (lectureListDisposable != null && !lectureListDisposable.isDisposed()) {
            lectureListDisposable.dispose();
        }
    }

    /**
     * Getter
     *
     * @return lecture List
     */
    public List<Lecture> getLectureList() {
        return lectureList;
    }

    /**
     * Getter
     *
     * @return cram Lecture List
     */
    public List<Lecture> getCramLectureList() {
        return cramLectureList;
    }


    /**
     * Download selected lecture
     *
     * @param lecture selected lecture
     */
    public void downloadLecture(Lecture lecture) {
        downloadLectureRx(context, lecture);
    }

    /**
     * Delete lecture
     *
     * @param lecture lecture
     */
    public void deleteLecture(Lecture lecture) {
        if (lecture != null) {
            deleteLectureRx(context, lecture);
        }
    }

    /**
     * Down load method using Rx.
     *
     * @param context context
     * @param lecture lecture
     */
    private void downloadLectureRx(final Context context, final Lecture lecture) {
        // Order matters: all files are fetched before the row is inserted, so a lecture is
        // recorded as downloaded only when the video, the document and any subtitle have all been
        // written. A failure part-way leaves already written files on disk with no row.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> subscriber) throws Exception {
                try {
                    lecture.isLectureDownloadInProgress.set(true);
                    downloadVideoFile(context, lecture);
                    downloadDocument(context, lecture);
                    downloadSubTitles(context, lecture);
                    insertLectureInDb(lecture);
                    subscriber.onComplete();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Cleared in finally so the progress flag drops on both success and failure.
                    lecture.isLectureDownloadInProgress.set(false);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        /** Do nothing as there is no value yet(void) */
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
                        callEventCompleted();
                    }

                    @Override
                    public void onComplete() {
                        // The lecture is marked downloaded only on the main thread, after the
                        // database insert has succeeded.
                        lecture.setDownLoaded(true);
                        Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT)
                                .show();
                        callEventCompleted();
                        callDownloadCompleteEvent();
                        // Requeries the downloaded lectures so the new one joins the lists.
                        getAllDownloadedLectures();
                    }
                });
    }

    /**
     * Download video files
     *
     * @param lecture lecture
     * @throws IOException exception
     */
    private void downloadVideoFile(Context context, Lecture lecture) throws IOException {
        // A lecture must have a web video entry; if the map has none, get() returns null and
        // getPath() throws, which fails the whole download.
        String downloadURL = lecture.getLectureFileDetailsMap()
                .get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId())
                .getPath();
        // Files go under filesDir/<subscriptionId>/<lectureId>, for example 12/345, which is the
        // same path deleteLectureFiles removes.
        String folderName = String.valueOf(subscriptionId).concat("/")
                .concat(String.valueOf(lecture.getLectureId()));

        InputStream in = null;
        OutputStream out = null;
        try {
            File videoDestinationFile = createFolder(context, folderName);
            // The extension is taken from the last dot in the URL, for example ".mp4" from
            // ".../a.b/lecture.mp4". A URL with no dot gives index -1 and substring throws. A
            // query string after the dot ends up in the file name.
            String fileExtension = downloadURL.substring(downloadURL.lastIndexOf("."));

            String fileName = "video"
                    + fileExtension;

            File videoFile = new File(videoDestinationFile, fileName);
            in = new BufferedInputStream(new URL(downloadURL).openStream());
            out = new FileOutputStream(videoFile);

            // Copies in 1024 byte chunks; read returns -1 at end of stream, and only the count
            // actually read is written.
            byte[] data = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                out.write(data, 0, count);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Download document
     *
     * @param context context
     * @param lecture lecture
     * @throws IOException exception
     */
    private void downloadDocument(Context context, Lecture lecture) throws IOException {
        String downloadURL = null;
        // The HTML document is preferred; the PDF is used only when no HTML entry exists, and a
        // lecture with neither fails the download.
        if (!CommonUtils.isNull(lecture.getLectureFileDetailsMap().get(
                QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId()))) {
            downloadURL = lecture.getLectureFileDetailsMap().get(
                    QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId()).getPath();
        } else {
            downloadURL = lecture.getLectureFileDetailsMap().get(
                    QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId()).getPath();
        }

        String folderName = String.valueOf(subscriptionId).concat("/")
                .concat(String.valueOf(lecture.getLectureId()));

        InputStream in = null;
        OutputStream out = null;
        try {
            File documentDestinationFile = createFolder(context, folderName);
            String fileExtension = downloadURL.substring(downloadURL.lastIndexOf("."));

            String fileName = "document" + fileExtension;

            File documentFile = new File(documentDestinationFile, fileName);
            in = new BufferedInputStream(new URL(downloadURL).openStream());
            out = new FileOutputStream(documentFile);

            byte[] data = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                out.write(data, 0, count);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Download subtitle
     *
     * @param context context
     * @param lecture lecture
     * @throws IOException exception
     */
    private void downloadSubTitles(Context context, Lecture lecture) throws IOException {
        // Subtitles are optional: with no subtitle entry this step writes nothing and the download
        // still completes.
        if (!CommonUtils.isNull(lecture.getLectureFileDetailsMap().get(
                QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId()))) {
            String downloadURL = lecture.getLectureFileDetailsMap().get(
                    QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId()).getPath();
            String folderName = String.valueOf(subscriptionId).concat("/")
                    .concat(String.valueOf(lecture.getLectureId()));

            InputStream in = null;
            OutputStream out = null;
            try {
                File subTitleDestinationFile = createFolder(context, folderName);
                String fileExtension = downloadURL.substring(downloadURL.lastIndexOf("."));

                String fileName = "subtitle" + fileExtension;

                File subTitleFile = new File(subTitleDestinationFile, fileName);
                in = new BufferedInputStream(new URL(downloadURL).openStream());
                out = new FileOutputStream(subTitleFile);

                byte[] data = new byte[1024];
                int count;
                while ((count = in.read(data, 0, 1024)) != -1) {
                    out.write(data, 0, count);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Create directory for downloaded lecture
     *
     * @param folderName folder path, "/" separated
     * @return created folder
     */

    private File createFolder(Context context, String folderName) {
        // Builds the path one segment at a time under the app's private files directory, making
        // each missing level. The mkdir result is not checked, so a failure shows up later when
        // the file is opened.
        File newFolder = context.getFilesDir();
        List<String> folderNames = new ArrayList<>(Arrays.asList(folderName.split("/")));
        for (int i = 0; i < folderNames.size(); i++) {
            newFolder = new File(newFolder, folderNames.get(i));
            if (!newFolder.exists()) {
                newFolder.mkdir();
            }
        }

        return newFolder;
    }

    /**
     * Find the folder based on the folder name
     *
     * @param folderName folder name
     * @return File Object
     */
    private File getLectureFolder(Context context, String folderName) {
        // Walks the same segments as createFolder but creates nothing, returning null as soon as a
        // level is missing, so deleting a lecture that was never downloaded is a no-op.
        File folder = context.getFilesDir();
        List<String> folderNames = new ArrayList<>(Arrays.asList(folderName.split("/")));
        for (int i = 0; i < folderNames.size(); i++) {
            folder = new File(folder, folderNames.get(i));
            if (!folder.exists()) {
                return null;
            }
        }

        return folder;
    }

    /**
     * Getter
     *
     * @return lecture repository
     */
    public LectureRepository getLectureRepository() {
        return lectureRepository;
    }

    /**
     * Getter
     *
     * @return subscription id
     */
    public int getSubscriptionId() {
        return subscriptionId;
    }


    /**
     * Delete lecture
     *
     * @param context context
     * @param lecture lecture
     */
    private void deleteLectureRx(final Context context, final Lecture lecture) {
        // The files are removed before the database row, and the list is reloaded in onComplete so
        // the view reflects the removal.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> subscriber) throws Exception {
                try {
                    lecture.isLectureDownloadInProgress.set(true);
                    deleteLectureFiles(context, lecture);
                    deleteLectureFromDb(lecture);
                    subscriber.onComplete();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    lecture.isLectureDownloadInProgress.set(false);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        /** Do nothing as there is no value yet(void) */
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "Lecture Deleted Failed", Toast.LENGTH_SHORT).show();
                        callEventCompleted();
                    }

                    @Override
                    public void onComplete() {
                        lecture.setDownLoaded(false);
                        Toast.makeText(context, "Lecture Deleted Successfully", Toast.LENGTH_SHORT)
                                .show();
                        callEventCompleted();
                        callDeleteCompletedEvent();
                        // Requeries the downloaded lectures so the deleted one drops out of the
                        // lists; the new subscription replaces the previous list subscription.
                        getAllDownloadedLectures();
                    }
                });
    }

    /**
     * Delete lecture files
     *
     * @param lecture lecture
     */
    private void deleteLectureFiles(Context context, Lecture lecture) {
        String folderName = String.valueOf(subscriptionId).concat("/")
                .concat(String.valueOf(lecture.getLectureId()));

        File folderToDelete = getLectureFolder(context, folderName);

        if (folderToDelete != null) {
            deleteDirectory(folderToDelete);
        }
    }

    /**
     * Delete directory
     *
     * @param file File object
     */
    private void deleteDirectory(File file) {
        // Recursive: children are deleted first because File.delete() cannot remove a non-empty
        // directory. listFiles() can return null on an I/O error, which would throw here.
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteDirectory(child);
            }
        }

        file.delete();
    }

    /**
     * LD on event completed
     */
    private void callEventCompleted() {
        eventCompleted.call();
    }

    /**
     * LD on deleted completed..
     */
    private void callDeleteCompletedEvent() {
        deleteCompleted.call();
    }

    /**
     * LD on download completed..
     */
    private void callDownloadCompleteEvent() {
        downloadCompleted.call();
    }

    /**
     * Comparator class to sort Lecture based on the section order
     */
    private class LectureSortComparator implements Comparator<Lecture> {

        @Override
        public int compare(Lecture lecture1, Lecture lecture2) {

            // Subtraction gives the sign of the order for the small sequence values expected here;
            // values far apart near the int limits would overflow and reverse it.
            if (lecture1.getSuperDivisionSequenceId() == lecture2.getSuperDivisionSequenceId()) {

                return lecture1.getSequenceId() - lecture2.getSequenceId();
            } else {

                return lecture1.getSuperDivisionSequenceId()
                        - lecture2.getSuperDivisionSequenceId();
            }

        }
    }

}
