/*
 * Shows a question's media items one at a time in a centered popup: images, documents and tables
 * in a WebView, video in a VideoView, and audio in a MediaPlayer driven by a MediaController. On a
 * fresh start it fetches the list for the URL-decoded MEDIA_IDS extra in the background. It splits
 * any entry whose file name holds several ";"-separated names into one item per name, and stores
 * the result on the application object. After recreation it reads that stored list back together
 * with the saved index. previousMedia and nextMedia move mediaIndex within bounds and call
 * loadMedia, which releases the previous audio player before showing the item at mediaIndex.
 * Playback is stopped when the screen pauses, saves its state or is closed.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.garritec.R;
import com.garritec.bean.Media;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.io.IOException;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Media View Activity which gets called on using click at question contained media(images/videos) and helps user to show, hide and play them.
 */
public class MediaListActivity extends Activity {

	private WebView mediaImageWebView;
	private VideoView mediaVideoView;
	private MediaListActivity mediaListActivity;
	private MediaController mMediaController;
	private MediaPlayer mediaPlayer;
	private List<Media> mediaList;
	private int mediaIndex;
	private Media media;
	private LinearLayout parentLayout;
	private View audioView;
	/**
	 * Separator inside one entry's file name; an entry with more than one piece becomes one item
	 * per piece.
	 */
	private final String MEDIA_FILE_NAME_DELEMIT = ";";

	/**
	 * Keeps the media list across recreation; when it is null, onCreate sends the user to
	 * LoginActivity instead.
	 */
	private QbankApplication qbankApplication;

	/**
	 * Called when the activity is starting. This is where most initialization should go.
	 * @param savedInstanceState - This Bundle object contains the activity's previous state. Value is null if the
	 * 								 activity has never existed before.
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_list);
        this.mediaListActivity = this;
        qbankApplication = CommonUtils.getApplicationContext(MediaListActivity.this);
		// FLAG_ACTIVITY_CLEAR_TOP clears activities above LoginActivity, and the return skips the
		// rest of setup after finish().
		if(qbankApplication == null){
			Intent intent = new Intent(MediaListActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		parentLayout = (LinearLayout) findViewById(R.id.mediaPopupHeader);
		mediaImageWebView = (WebView) findViewById(R.id.mediaWebView);
		mediaVideoView = (VideoView) findViewById(R.id.mediaVideoView);
		audioView = findViewById(R.id.mediaAudioView);

		int width = CommonUtils.getScaledWidth(0.8,mediaListActivity);
		int height = CommonUtils.getScaledHeight(0.8,mediaListActivity);
		// size the popup to 80% of the screen, centered
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.gravity = Gravity.CENTER;
		parentLayout.setLayoutParams(layoutParams);
		parentLayout.invalidate();
		// A null bundle means a fresh start, so the list is requested; otherwise the list stored
		// on qbankApplication and the saved index are reused with no request.
		if(savedInstanceState == null) {
			// The ids arrive URL-encoded; the one-argument decode uses the platform default
			// charset.
			final String mediaIds = URLDecoder.decode(this.getIntent().getExtras().getString("MEDIA_IDS"));
			// The request runs in the background; its list or error is handled on the main thread.
			new AsyncTask<Void, Void, List<Media>>() {
				// Set on the background thread and rethrown in onPostExecute, so the catch blocks
				// there choose the dialog to show.
				private Exception error;

				@Override
				protected List<Media> doInBackground(Void... params) {
					try {
						return RestQbankService.getMediaList(mediaIds);
					} catch (Exception e) {
						error = e;
						return null;
					}
				}

				@Override
				protected void onPostExecute(List<Media> mediaListTemp) {
					// A screen closed before the answer came shows nothing.
					if (isDestroyed())
						return;
					try {
						if (error != null)
							throw error;
						// A null or empty answer leaves mediaList unset, so neither the arrows nor
						// any item are shown.
						if (mediaListTemp != null && !mediaListTemp.isEmpty()) {
							mediaList = new ArrayList<>();
							for (Media media : mediaListTemp){
								// Entries with no file name are dropped. Example: "a.png;b.png"
								// becomes two items that share the entry's id, type, sequence,
								// title and update fields, while "a.png" splits into one piece and
								// the entry itself is kept.
								if(!CommonUtils.isNullOrEmpty(media.getFileName())){
									String[] fileNames = media.getFileName().split(MEDIA_FILE_NAME_DELEMIT);
									if(fileNames != null && fileNames.length > 1){
										for(String fileName : fileNames){
											Media media1 = new Media();
											media1.setFileName(fileName);
											media1.setMediaId(media.getMediaId());
											media1.setMediaType(media.getMediaType());
											media1.setSequenceId(media.getSequenceId());
											media1.setTitle(media.getTitle());
											media1.setUpdatedBy(media.getUpdatedBy());
											media1.setUpdatedDate(media.getUpdatedDate());
											mediaList.add(media1);
										}
									}else
										mediaList.add(media);
								}
							}
							// Stored so that a recreated activity, which skips the request, finds
							// the same list.
							qbankApplication.setMediaList(mediaList);
						}

					} catch (SocketException e) {
						CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", mediaListActivity);
					} catch (SAXException e) {
						CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", mediaListActivity);
					} catch (Exception e) {
						CommonUtils.exceptionConditions(e, mediaListActivity);
					}

					// The arrows appear only when there are two or more items.
					if( mediaList != null && !mediaList.isEmpty() && mediaList.size() > 1) {
						findViewById(R.id.previousMediaImgBtn).setVisibility(View.VISIBLE);
						findViewById(R.id.nextMediaImgBtn).setVisibility(View.VISIBLE);
					}
					// The first item is shown as soon as the list is there.
					if( mediaList != null && !mediaList.isEmpty())
						loadMedia();
				}
			}.execute();
		}else{
			// If the stored list is null, nothing is shown and the arrows stay hidden.
			mediaList=  qbankApplication.getMediaList();
			mediaIndex = savedInstanceState.getInt("MEDIA_INDEX");
		}
		// On a fresh start the request has not finished at this point, so mediaList is still null
		// here.
		if( mediaList != null && !mediaList.isEmpty() && mediaList.size() > 1) {
			findViewById(R.id.previousMediaImgBtn).setVisibility(View.VISIBLE);
			findViewById(R.id.nextMediaImgBtn).setVisibility(View.VISIBLE);
		}
		// After recreation the item at the saved index is shown again.
		if( mediaList != null && !mediaList.isEmpty())
			loadMedia();
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The index is read back in onCreate after recreation, and playback is stopped first.
		outState.putInt("MEDIA_INDEX",mediaIndex);
		stopAudioVideo();
	}

	public void previousMedia(View view){
		// At index 0 the tap is ignored, which keeps mediaIndex within 0..size-1.
		if(mediaList != null && !mediaList.isEmpty() && mediaIndex >0) {
			mediaIndex--;
			media = mediaList.get(mediaIndex);
			loadMedia();
		}
	}

	public void nextMedia(View view){
		// Example: with 3 items, index 2 is the last one and the tap is ignored.
		if(mediaList != null && !mediaList.isEmpty() && mediaIndex < (mediaList.size()-1)) {
			mediaIndex++;
			loadMedia();
		}
	}

	private void loadMedia(){
		try {
			// The player of the item shown before is released first.
			releaseMediaPlayer();
			// media is set on every load, so stopAudioVideo checks the type of the item currently
			// shown.
			media = mediaList.get(mediaIndex);
			if(media.getMediaType() == QbankEnums.MediaType.IMAGE) {
				mediaImageWebView.setVisibility(View.VISIBLE);
				mediaVideoView.setVisibility(View.GONE);
				audioView.setVisibility(View.GONE);
				mediaImageWebView.loadUrl("https://media.example/media/"+media.getFileName());
			}else if(media.getMediaType() == QbankEnums.MediaType.AUDIO){
				mediaImageWebView.setVisibility(View.GONE);
				mediaVideoView.setVisibility(View.GONE);
				audioView.setVisibility(View.VISIBLE);
				// Only the text before the first dot is kept: "clip.wav" becomes
				// "clip_mobile.mp3", and "a.b.wav" becomes "a_mobile.mp3".
				String mediaFileName=media.getFileName().split("\\.")[0] + "_mobile" + ".mp3";
				mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource("https://media.example/media/android/"+mediaFileName);
					// prepareAsync() returns at once and the listener set below starts playback
					// when the source is ready; an IOException is ignored and the player stays
					// unprepared.
					mediaPlayer.prepareAsync();
				} catch (IOException e) {

				}
				// The controller reads the current mediaPlayer through this adapter, which reports
				// that seeking is not supported in either direction.
				mMediaController = new MediaController(this);
				MediaController.MediaPlayerControl playerControl = new MediaController.MediaPlayerControl() {
					public void start() {
						mediaPlayer.start();
					}
					public void pause() {
						if(mediaPlayer.isPlaying())
							mediaPlayer.pause();
					}
					public int getDuration() {
						return mediaPlayer.getDuration();
					}
					public int getCurrentPosition() {
						return mediaPlayer.getCurrentPosition();
					}
					public void seekTo(int i) {
						mediaPlayer.seekTo(i);
					}
					public boolean isPlaying() {
						return mediaPlayer.isPlaying();
					}
					public int getBufferPercentage() {
						// Current position as a percent of duration: 30000 ms of 120000 ms gives
						// 25.
						return (mediaPlayer.getCurrentPosition() * 100) / mediaPlayer.getDuration();
					}
					public boolean canPause() {
						return true;
					}
					public boolean canSeekBackward() {
						return false;
					}
					public boolean canSeekForward() {
						return false;
					}
					/**
					 * No audio session id is provided for this player.
					 *
					 * @return always 0.
					 */
					public int getAudioSessionId() {
						return 0;
					}
					public void onControllerHide() {
					}
				};
				mMediaController.setMediaPlayer(playerControl);
				mMediaController.setAnchorView(audioView);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer player) {
						Handler handler = new Handler();
						handler.post(new Runnable() {

							public void run() {
								// 10 * 60 * 60 * 1000 is 36000000 ms, so the controller stays on
								// screen for ten hours while the audio starts.
								mMediaController.show(10 * 60 * 60 * 1000);
								mediaPlayer.start();
							}
						});
					}
				});
			} else if (media.getMediaType() == QbankEnums.MediaType.VIDEO) {
				mediaImageWebView.setVisibility(View.GONE);
				mediaVideoView.setVisibility(View.VISIBLE);
				audioView.setVisibility(View.GONE);
				// Same renaming with ".mp4": "lesson.mov" becomes "lesson_mobile.mp4", and the
				// VideoView loads it from the media URL.
				String mediaFileName=media.getFileName().split("\\.")[0] + "_mobile" + ".mp4";
				mediaVideoView.setVideoURI(Uri.parse("https://media.example/media/"+mediaFileName));
				mediaVideoView.start();
			}else if(media.getMediaType() == QbankEnums.MediaType.DOCUMENT  || media.getMediaType() == QbankEnums.MediaType.TABLE){
				// getScale returns a factor and setInitialScale takes a percent, so a scale of 1.5
				// gives 150 and the next page opens at the current zoom.
				int initialScale = (int)(mediaImageWebView.getScale() * 100);
				mediaImageWebView.setInitialScale(initialScale);
				mediaImageWebView.setVisibility(View.VISIBLE);
				mediaVideoView.setVisibility(View.GONE);
				audioView.setVisibility(View.GONE);
				mediaImageWebView.loadUrl("https://media.example/media/"+media.getFileName());
			}
			// Example: index 1 of five items shows "Media : 2 of 5".
			changeMediaNumber();
		} catch (Exception e) {
			// Any failure while loading is only printed; the views keep their last visibility.
			e.printStackTrace();
		}
	}

	private void changeMediaNumber() {
		TextView mediaCountTxt = (TextView) findViewById(R.id.mediaCountTxt);
		mediaCountTxt.setText("Media : "+(mediaIndex+1)+" of "+mediaList.size());
	}

	/**
	 * The Done button of the shared layout calls closeMedia, as ExhibitWindowActivity names it.
	 */
	public void closeMedia(View view) {
		mediaDoneOnClick(view);
	}

	public void mediaDoneOnClick(View view) {
		stopAudioVideo();
		Intent returnIntent = new Intent();
		// Result code 1 with an empty intent is returned to the caller when the popup is closed.
		setResult(1, returnIntent);
		finish();
	}

	private void stopAudioVideo(){
		// The VideoView is stopped only while it is playing.
		if(mediaVideoView != null && mediaVideoView.isPlaying())
			mediaVideoView.stopPlayback();
		// Audio is stopped only when the current item is audio, since mediaPlayer is created only
		// for such items, and only while it plays: it may not be made or prepared yet.
		if(media != null && media.getMediaType() == QbankEnums.MediaType.AUDIO && mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.stop();
	}

	@Override
	protected void onPause() {
		stopAudioVideo();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped and then the audio player is released, and the controller is hidden
		// along with it.
		stopAudioVideo();
		releaseMediaPlayer();
	}

	/**
	 * Releases the audio player, if any, and drops its controller, which reads from it.
	 */
	private void releaseMediaPlayer(){
		if(mMediaController != null)
			mMediaController.hide();
		mMediaController = null;
		if(mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch shows the audio controller again for an hour (3600000 ms), but only when an
		// audio item has created one.
		if(mMediaController != null)
			mMediaController.show(60 * 60 * 1000);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Key events are not handed to super, and false is returned for every key event.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			event.getKeyCode();
		}
		return false;
	}
}
