/*
 * Base activity that keeps the name of the current fragment across recreation and lazily creates
 * one FirebaseAnalytics instance for event logging and user properties. It also holds a
 * GoBackInterface that callers can set and read.
 */
package com.garritec.ui.activity;

import android.arch.lifecycle.ViewModelStores;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garritec.listeners.GoBackInterface;

public class ParentActivity extends AppCompatActivity {

	protected GoBackInterface goBackInterface;
	protected String currentFragment;

	public Handler updateTimeHandler;

	private FirebaseAnalytics firebaseAnalytics;

	public void setActivityHeader(String headerData) {

	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// Any exception from the platform's orientation request is printed and swallowed, so the
		// call cannot crash the activity.
		try {
			super.setRequestedOrientation(requestedOrientation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated activity restores the name; a missing entry gives an empty string, and
		// a fresh start leaves it null.
		if (savedInstanceState != null)
			currentFragment = savedInstanceState.getString("CURRENT_FRAGMENT", "");

		// Initialising firebase analytics
		getFirebaseAnalytics();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("CURRENT_FRAGMENT", currentFragment);
	}

	/**
	 * Created on first use and cached, so every caller shares one instance.
	 */
	private FirebaseAnalytics getFirebaseAnalytics() {
		if (firebaseAnalytics == null)
			firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		return firebaseAnalytics;
	}

	/**
	 * To log event with screen name, screen type, action name and additional parameters
	 * @param screenName
	 * @param screenType (ex. Fragment/Activity)
	 * @param eventName (ex. Next swipe/ viewed screen)
	 * @param bundle additional parameters
	 */
	public void logEvent(String screenName, String screenType, String eventName, Bundle bundle) {
		try {
			// Adds the screen name and type under "parent_screen" and "screen_type", replacing any
			// values the caller put under those keys. Any exception during logging is silently
			// ignored.
			if (bundle == null)
				bundle = new Bundle();

			bundle.putString("parent_screen", screenName);
			bundle.putString("screen_type", screenType);
			FirebaseAnalytics analytics = getFirebaseAnalytics();
			analytics.logEvent(eventName, bundle);
		} catch (Exception e) {
		}
	}

	public void setUserPropertyForFirebase(String screenName, String value) {
		if (getFirebaseAnalytics() != null) {
			getFirebaseAnalytics().setUserProperty(screenName, value);
		}
	}

	// getter for currentFragment
	public String getCurrentFragment() {
		return currentFragment;
	}

	// setter for currentFragment
	public void setCurrentFragment(String currentFragment) {
		this.currentFragment = currentFragment;
	}

	public void clearViewModels() {
		// Clears every ViewModel held in this activity's store.
		ViewModelStores.of(this).clear();
	}

	public void backOrClose() {
		// Pops only the top fragment back-stack entry and does not finish the activity;
		// popBackStack runs asynchronously.
		getSupportFragmentManager().popBackStack();
	}

	// getter for goBackInterface
	public GoBackInterface getGoBackInterface() {
		return goBackInterface;
	}

	// setter for goBackInterface
	public void setGoBackInterface(GoBackInterface goBackInterface) {
		this.goBackInterface = goBackInterface;
	}
}
