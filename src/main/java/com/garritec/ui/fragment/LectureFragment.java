/*
 * Keeps the lecture in a LectureViewModel scoped to this fragment, so a lecture already held there
 * is shown again without reading the arguments or fetching. showLecture loads the document into
 * the web view and passes to a MyExoPlayer the video path, the saved position and, for streamed
 * lectures, the subtitle path. The player is created once per view. saveProgress runs on pause and
 * when the mini player is closed: it adds the player position in whole seconds and the time since
 * startTime to the lecture, then sends the lecture with saveLecture. The picture-in-picture
 * activity receives the position when it opens and returns it, with the play state, through
 * onActivityResult.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.databinding.LectureFragmentBinding;
import com.garritec.ui.activity.LectureVideoPipActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LectureViewModel;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

/**
 * Plays a lecture: its video (streamed, or the downloaded copy with LOAD_LOCAL) from where the user
 * left off, its document in the web view, and picture-in-picture through LectureVideoPipActivity.
 * The position and time spent are saved back when the screen is left. The lecture comes as the
 * LECTURE argument, or is fetched by LECTURE_ID (from a test question's lecture link).
 */
public class LectureFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "LectureFragment";
    /**
     * This request code lets onActivityResult recognise the picture-in-picture activity's result.
     */
    private static final int LECTURE_VIDEO_PIP_ACTIVITY = 41;

    private LectureFragmentBinding binding;
    private LectureViewModel lectureViewModel;
    private MyExoPlayer myExoPlayer;
    /**
     * Set from the LOAD_LOCAL argument. It selects the downloaded files instead of the server
     * paths, and also turns off subtitles and progress saving.
     */
    private boolean loadLocal;
    /**
     * Stays 0 until a lecture is shown; saveProgress and onResume do nothing while it is 0.
     */
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LectureFragmentBinding.inflate(inflater, container, false);
        lectureViewModel = ViewModelProviders.of(this).get(LectureViewModel.class);
        binding.setLectureViewModel(lectureViewModel);
        binding.maximizePlayerButton.setOnClickListener(this);
        binding.fullScreenPlayerBtnFromPip.setOnClickListener(this);
        binding.playVideoBtnInPipMode.setOnClickListener(this);
        binding.pauseVideoBtnInPip.setOnClickListener(this);
        binding.closePipButton.setOnClickListener(this);

        lectureViewModel.lectureFetchedEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                showLecture();
            }
        });
        lectureViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException e) {
                if (e != null)
                    CommonUtils.ShowDialog(e, e.getErrorCode(), "Error in fetching lecture", e.getMessage(), getActivity());
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            loadLocal = arguments.getBoolean("LOAD_LOCAL", false);
            // A lecture already in the view model wins over the arguments, then the LECTURE parcel
            // is used, and only then a fetch by id, whose result arrives through
            // lectureFetchedEvent.
            if (lectureViewModel.lecture.get() != null) {
                showLecture();
            } else if (arguments.containsKey("LECTURE")) {
                lectureViewModel.lecture.set((Lecture) arguments.getParcelable("LECTURE"));
                showLecture();
            } else if (arguments.containsKey("LECTURE_ID")) {
                lectureViewModel.getLecture(arguments.getInt("LECTURE_ID"));
            }
        }
        return binding.getRoot();
    }

    private LectureFileDetails getLectureFile(QbankEnums.LectureFileStorageType type) {
        Lecture lecture = lectureViewModel.lecture.get();
        if (lecture == null || lecture.getLectureFileDetailsMap() == null)
            return null;
        // The map is keyed by storage type id, so a lecture without that file type gives null.
        return lecture.getLectureFileDetailsMap().get(type.getFileStorageTypeId());
    }

    /**
     * The downloaded file ("video" or "document") lies under filesDir/subscriptionId/lectureId
     * (see DownloadLectureViewModel).
     */
    private String getLocalPath(Lecture lecture, String name) {
        File folder = new File(getContext().getFilesDir(), lecture.getSubscriptionId() + File.separator + lecture.getLectureId());
        // listFiles returns null for a missing folder, so an undownloaded lecture gives a null
        // path and nothing is loaded.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The first file whose name starts with the given name is taken, whatever its
                // extension; listFiles does not fix the order if several files match.
                if (file.getName().startsWith(name))
                    return file.getAbsolutePath();
            }
        }
        return null;
    }

    private void showLecture() {
        Lecture lecture = lectureViewModel.lecture.get();
        if (lecture == null || getActivity() == null)
            return;
        // The time-spent clock starts when the lecture is shown, not when the view is created.
        startTime = System.currentTimeMillis();
        LectureFileDetails document = getLectureFile(QbankEnums.LectureFileStorageType.HTML_DOCUMENT);
        String documentPath = loadLocal ? getLocalPath(lecture, "document") : (document != null ? document.getPath() : null);
        if (!CommonUtils.isNullOrEmpty(documentPath))
            binding.webview.loadUrl(loadLocal ? "file://" + documentPath : documentPath);

        LectureFileDetails video = getLectureFile(QbankEnums.LectureFileStorageType.WEB_VIDEO);
        String videoPath = loadLocal ? getLocalPath(lecture, "video") : (video != null ? video.getPath() : null);
        // With no video the method returns before any player is made, and the document alone is
        // shown.
        if (CommonUtils.isNullOrEmpty(videoPath))
            return;
        LectureFileDetails subtitle = getLectureFile(QbankEnums.LectureFileStorageType.SUBTITLE);
        PlayerView playerView = (PlayerView) binding.playerView;
        // The player is made once and reused by later calls until onDestroyView clears it.
        if (myExoPlayer == null)
            myExoPlayer = new MyExoPlayer(getActivity(), playerView, loadLocal);
        // The start position comes from the video's file details, or 0 when there are none.
        // Subtitles are passed only for streamed lectures.
        myExoPlayer.loadPlayer(getActivity(), videoPath, playerView, true,
                video != null ? (long) video.getCurrentPosition() : 0, true,
                !loadLocal && subtitle != null ? subtitle.getPath() : null);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.maximizePlayerButton) {
            openPictureInPicture();
        } else if (view == binding.fullScreenPlayerBtnFromPip) {
            // The flag in the view model is flipped before the player is told the new state.
            boolean fullScreen = !lectureViewModel.isVideoInFullScreen.get();
            lectureViewModel.isVideoInFullScreen.set(fullScreen);
            if (myExoPlayer != null)
                myExoPlayer.makeFullScreen(fullScreen, (PlayerView) binding.playerView);
        } else if (myExoPlayer != null && myExoPlayer.getPlayer() != null) {
            if (view == binding.playVideoBtnInPipMode) {
                myExoPlayer.getPlayer().setPlayWhenReady(true);
            } else if (view == binding.pauseVideoBtnInPip) {
                myExoPlayer.getPlayer().setPlayWhenReady(false);
            } else if (view == binding.closePipButton) {
                // Progress is saved before the player is released, so the position is read from
                // the live player.
                saveProgress();
                myExoPlayer.releasePlayer();
                CommonUtils.showHideGone(binding.playerControllerInPipMode, false);
            }
        }
    }

    /**
     * Hands the video and its position over to the picture-in-picture player; this player pauses
     * until it comes back (onActivityResult).
     */
    private void openPictureInPicture() {
        LectureFileDetails video = getLectureFile(QbankEnums.LectureFileStorageType.WEB_VIDEO);
        if (video == null || myExoPlayer == null || myExoPlayer.getPlayer() == null)
            return;
        // The current position is written into the video details that go in the intent, so
        // picture-in-picture starts where this player stopped.
        updateVideoPosition();
        myExoPlayer.getPlayer().setPlayWhenReady(false);
        Intent intent = new Intent(getActivity(), LectureVideoPipActivity.class);
        intent.putExtra("LECTURE_VIDEO_FILE", video);
        startActivityForResult(intent, LECTURE_VIDEO_PIP_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves this player paused.
        if (requestCode != LECTURE_VIDEO_PIP_ACTIVITY || resultCode != Activity.RESULT_OK || data == null)
            return;
        LectureFileDetails video = getLectureFile(QbankEnums.LectureFileStorageType.WEB_VIDEO);
        if (video != null)
            video.setCurrentPosition(data.getDoubleExtra("CURRENT_PLAYING_POSITION", video.getCurrentPosition()));
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null && video != null) {
            // Seconds are turned into milliseconds for seekTo, for example 75.5 s becomes 75500
            // ms.
            myExoPlayer.getPlayer().seekTo((long) (video.getCurrentPosition() * 1000));
            myExoPlayer.getPlayer().setPlayWhenReady(data.getBooleanExtra("IS_PLAYING", false));
        }
    }

    private void updateVideoPosition() {
        LectureFileDetails video = getLectureFile(QbankEnums.LectureFileStorageType.WEB_VIDEO);
        if (video != null && myExoPlayer != null && myExoPlayer.getPlayer() != null)
            video.setCurrentPosition(Math.max(0, myExoPlayer.getPlayer().getContentPosition() / 1000));
    }

    /**
     * Sends where the user is in the video and the time spent on this screen (downloaded lectures
     * are watched offline, so nothing is sent for them).
     */
    private void saveProgress() {
        Lecture lecture = lectureViewModel.lecture.get();
        // Nothing is sent for downloaded lectures or before a lecture has been shown.
        if (lecture == null || loadLocal || startTime == 0)
            return;
        updateVideoPosition();
        // Example: 90500 ms since startTime adds 90 s. Resetting startTime afterwards keeps the
        // same span from being counted twice.
        lecture.setTotalTimeSpentInSeconds(lecture.getTotalTimeSpentInSeconds() + (System.currentTimeMillis() - startTime) / 1000);
        startTime = System.currentTimeMillis();
        // The lecture is sent only when it has file details.
        if (!CommonUtils.isNullOrEmpty(lecture.getLectureFileDetailsMap()))
            lectureViewModel.saveLecture(lecture);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress is saved first, then playback is paused.
        saveProgress();
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null)
            myExoPlayer.getPlayer().setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clock restarts on resume, so time in the background is not counted; onPause has
        // already saved the time up to leaving.
        if (startTime != 0)
            startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myExoPlayer != null) {
            // Releasing and clearing the player means the next view builds a new one for its own
            // PlayerView.
            myExoPlayer.releasePlayer();
            myExoPlayer = null;
        }
    }
}
