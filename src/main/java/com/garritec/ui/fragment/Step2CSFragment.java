/*
 * Shows one review topic either as a video in a player view or as HTML in a web view, chosen by
 * the topic's media type. onCreateView inflates the layout, runs the superclass setup, hides the
 * question list, restores any state popped from the retained fragment, then calls initialize,
 * which picks the display path. Inherited fields such as topicId, topicBean, playback position and
 * the full-screen flag carry state between these steps.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class Step2CSFragment extends UsmleAdditionalSubjectsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // parentLayout is assigned first because initializeViews checks it before hiding the
        // question list.
        parentLayout = inflater.inflate(R.layout.subject_review_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        initializeViews();
        // popData yields null on a fresh start, so the fields keep their current values; when keys
        // are missing, autoplay defaults to true and the position to 0.
        Bundle retainedFragData = RetainedFragment.getInstance(getFragmentManager()).popData();
        if (null != retainedFragData) {
            isSaveIntanceState = retainedFragData.getBoolean("isSaveIntanceState",false);
            topicId = retainedFragData.getInt("topicId");
            topicBean = (TopicBean) retainedFragData.getSerializable("topicBean");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(retainedFragData.getCharSequence("toolBarTitle"));
            shouldAutoPlay = retainedFragData.getBoolean("shouldAutoPlay", true);
            currentPlayingPosition = retainedFragData.getLong("currentPlayingPosition", 0);
            isFullScreen = retainedFragData.getBoolean("isFullScreen");
        }
        // Runs after the restore so the restored topic, position and full-screen flag drive the
        // display.
        initialize();
        return parentLayout;
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();

        if (parentLayout != null) {
            questionListLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initialize() {
        isInteractiveNotesFragment = false;
        // A topicId of zero or less hides the layout; above zero, topicBean must be non-null
        // because its media type is read.
        if (topicId > 0) {
            CommonUtils.showHideInvisible(parentLayout, true);
            releasePlayer(!isSaveIntanceState);
            if(topicBean.getMediaType() == QbankEnums.Step2CsMediaType.VIDEO) {
                CommonUtils.showHideGone(webview, false);
                CommonUtils.showHideGone(playerView, true);
                CommonUtils.showHideGone(settingsView, false);
                loadVideo();
            }else {
                // The player and full-screen flags are cleared because no player is shown for text
                // content.
                isPlayerOn = false;
                isFullScreen = false;
                CommonUtils.showHideGone(webview, true);
                CommonUtils.showHideGone(playerView, false);
                CommonUtils.showHideGone(settingsView, true);
                // The page is built in htmlBuilder as header, topic content and footer, in that
                // order, before the web view loads it.
                buildHtmlHeader();
                getContentBasedOnContentType();
                buildHtmlFooter();
                loadWebView();
            }
        } else {
            CommonUtils.showHideInvisible(parentLayout, false);
        }
    }

    private void getContentBasedOnContentType() {
        htmlBuilder.append(topicBean.getContent());
    }

    @Override
    protected void loadVideo(){
        isPlayerOn = true;
        // The player is created once and reused on later calls.
        if (null == myExoPlayer){
            myExoPlayer = new MyExoPlayer(getActivity(), playerView);
        }
        // The video address is a fixed base joined with the topic's content string, and playback
        // starts at currentPlayingPosition.
        myExoPlayer.loadPlayer(getActivity(), "https://videos.example/video/step2cs/" + topicBean.getContent(), topicBean.getMediaType().getMediaTypeDesc(), playerView, shouldAutoPlay, currentPlayingPosition, isFullScreen);
        switchToFullscreen(isFullScreen);
    }

    @Override
    protected void openSettings(View v) {
        if (null != settingsPopup) {
            // Hides the navigation swipe row before the superclass opens the popup; if the popup
            // is still null, nothing is hidden.
            View navigationView = settingsPopup.findViewById(R.id.navigationSwipeTr);
            CommonUtils.showHideGone(navigationView, false);
        }
        super.openSettings(v);
    }
}
