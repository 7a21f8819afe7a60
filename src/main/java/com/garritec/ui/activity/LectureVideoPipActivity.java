package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.exoplayer2.ui.PlayerView;
import com.garritec.R;
import com.garritec.bean.LectureFileDetails;
import com.garritec.customcontrol.players.MyExoPlayer;

/***
 * Lecture Video Picture in Picture player activity
 */

public class LectureVideoPipActivity extends Activity {

    protected PlayerView playerView;
    private LectureFileDetails lectureVideoFile;
    private MyExoPlayer myExoPlayer;
    private String lectureVideoPath;
    private final int LECTURE_VIDEO_PIP_ACTIVITY = 41;
    private double currentPlayingPosition = 0;
    private boolean isClosed = false;
    private boolean hasEnteredPip = false;

    @SuppressLint("NewApi")
    private final PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();

    /**
     * Called when the activity is starting. First method get called on this Lecture Video PIP Activity.
     * @param savedInstanceState - This Bundle object contains the activity's previous state. Value is null if the activity has never existed before.
     */

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("LECTURE_VIDEO_FILE")) {
            lectureVideoFile = extras.getParcelable("LECTURE_VIDEO_FILE");
            lectureVideoPath = lectureVideoFile.getPath();
            // Position stays 0 when the extra is missing; finishActivity still reports it.
            currentPlayingPosition = lectureVideoFile.getCurrentPosition();
        }

        ActionBar actionBar = getActionBar();
        actionBar.hide();
        setContentView(R.layout.lecture_video_pip_activity);

        playerView = findViewById(R.id.playerView);

        // Entering picture-in-picture here runs before onResume, so the onResume check sees the
        // activity already in that mode.
        pictureInPictureMode();
    }

    /**
     * User has resumed the activity, which means that the Activity is on the foreground. Finishes the
     * activity when it is no longer in picture-in-picture mode.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // Reaching the foreground outside picture-in-picture means the user expanded the window,
        // so playback is reported as still going.
        if(hasEnteredPip && !isInPictureInPictureMode())
            finishActivity(true);
    }

    /**
     * Called when the system is about to start resuming a previous activity.
     */
    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        isInPictureInPictureMode();
    }

    /**
     * Called when the Lecture Video PIP activity is no longer visible.
     */
    @Override
    @SuppressLint("NewApi")
    public void onStop() {
        super.onStop();
        // Marks the window as dismissed; onPictureInPictureModeChanged reads this flag to tell
        // closing apart from expanding.
        isClosed = true;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        if (myExoPlayer != null) {
            myExoPlayer.releasePlayer();
            myExoPlayer = null;
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private  void pictureInPictureMode() {
        enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
        loadVideo();

    }
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (isInPictureInPictureMode) {
            hasEnteredPip = true;
        }
        if (!isInPictureInPictureMode) {
            // Saves the position before the player is released, so the result carries where
            // playback stopped.
            updatePlayerStatus();
            if(isClosed){
                // Reset first so a second mode change cannot finish the activity again.
                isClosed = false;
                finishActivity(false);
            }
        }
    }

    private void updatePlayerStatus(){
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null) {
            // Content position is in milliseconds and is stored in whole seconds, e.g. 95 500 ms
            // becomes 95; negative values clamp to 0.
            currentPlayingPosition=Math.max(0, myExoPlayer.getPlayer()
                    .getContentPosition() / 1000);
            myExoPlayer.releasePlayer();
            // Cleared so a later loadVideo builds a fresh player.
            myExoPlayer = null;
        }
    }

    /**
     * Method called to play the video in Exo Player
     */
    private void loadVideo() {
        if (myExoPlayer == null) {
            myExoPlayer = new MyExoPlayer(this, playerView);
        }
        // Plays the handed-over video from the handed-over position (in seconds).
        myExoPlayer.loadPlayer(this, lectureVideoPath, playerView, true, (long) currentPlayingPosition, true, null);

    }
    private void finishActivity(boolean isPlaying){
        Intent result=new Intent();
        result.putExtra("IS_PLAYING",isPlaying);
        result.putExtra("CURRENT_PLAYING_POSITION", currentPlayingPosition);
        setResult(RESULT_OK, result);
        finish();
    }
}
