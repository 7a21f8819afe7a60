/*
 * Downloads a lecture's web video into app-private storage under a subscriptionId/lectureId
 * folder, using RxJava. The constructor starts the download right away. The file copy runs on the
 * io scheduler, and its completion or error is delivered on the Android main thread. downloading
 * becomes true at the start and is set back to false only on error. Errors are mapped by
 * ExceptionHandler and posted to the exception event, while success shows a toast.
 */
package com.garritec.asynctasks;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.widget.Toast;

import com.garritec.bean.Lecture;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.SingleLiveEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asynchronous task for to download file
 */
public class DownloadLectureOrCramCourse {
    /**
     * Becomes true when downloadFile starts; only onError sets it back to false, so after a
     * successful download it still reads true.
     */
    public ObservableBoolean downloading = new ObservableBoolean(false);
    /**
     * Receives the CustomException that ExceptionHandler derives from any failure during the
     * download.
     */
    public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
    private Context context;
    private int subscriptionId;
    private Lecture lecture;
    /**
     * Captured in onSubscribe as the handle of the running download's subscription.
     */
    private Disposable disposable;

    /**
     * Constructor
     *
     * @param lecture       whose file to be download
     */
    public DownloadLectureOrCramCourse(Context context, Lecture lecture, int subscriptionId) {
        this.context = context;
        this.subscriptionId = subscriptionId;
        this.lecture = lecture;

        // Called last, so context, subscription id and lecture are already set when the background
        // work reads them.
        downloadFile();
    }

    public void downloadFile() {
        downloading.set(true);
        // The Observable emits no items, only completion or an error, so onNext is never called.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                try {
                    downloadVideoFile();
                    emitter.onComplete();
                }
                catch (Exception e) {
                    // Any failure, including the IOException from the copy, is routed to onError
                    // on the main thread instead of being thrown.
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

              @Override
              public void onError(Throwable e) {
                  downloading.set(false);
                  // setValue is called from the main thread here because of
                  // observeOn(AndroidSchedulers.mainThread()).
                  exception.setValue(ExceptionHandler.handleException(e));
              }

              @Override
              public void onComplete() {
                  // Runs on the main thread, as required for showing a Toast.
                  Toast.makeText(context, "Done", Toast.LENGTH_LONG).show();
              }

              @Override
              public void onNext(Void aVoid) {
                  // not required
              }
          });
    }

    /**
     * Method to download video file
     *
     * @throws IOException
     */
    private void downloadVideoFile() throws IOException {
        // Get the video file
        String filePath = lecture.getLectureFileDetailsMap()
                                 .get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId())
                                 .getPath();

        // File need to be saved in this path in android device
        String filePathInDeivce = String.valueOf(subscriptionId).concat("/").concat(String.valueOf(lecture.getLectureId()));

        BufferedInputStream in = null;
        FileOutputStream fout = null;

        // There is no catch here; exceptions pass up to subscribe, which forwards them to onError.
        try {
            File videoFilePath = createFolder(filePathInDeivce);
            // The substring starts at the last "/" and keeps it, so ".../videos/intro.mp4" gives
            // "/intro.mp4", which File(parent, child) places inside videoFilePath.
            File videoFile = new File(videoFilePath, filePath.substring(filePath.lastIndexOf("/")));

            in = new BufferedInputStream(new URL(filePath).openStream());
            fout = new FileOutputStream(videoFile);

            // Copies in 1024-byte chunks, writing only count bytes each time, so the last partial
            // chunk is not padded.
            final byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
            }
        }
        finally {
            // The finally block closes both streams whether the copy succeeded or failed.
            if (in != null) {
                in.close();
            }
            if (fout != null) {
                fout.close();
            }
        }
    }

    /**
     * Method to create folder
     */
    private File createFolder(String path) {
        File parentFolder = context.getFilesDir();
        // Splits the relative path into folder names, for example "12/345" into ["12", "345"].
        List<String> paths = new ArrayList<>(Arrays.asList(path.split("/")));

        for (int i = 0; i < paths.size(); i++) {
            // Walks down one level at a time, so filesDir/12 is created before filesDir/12/345;
            // folders that already exist are kept.
            parentFolder = new File(parentFolder, paths.get(i));
            if (!parentFolder.exists()) {
                parentFolder.mkdir();
            }
        }
        // Returns the deepest folder, which becomes the parent of the video file.
        return parentFolder;
    }
}
