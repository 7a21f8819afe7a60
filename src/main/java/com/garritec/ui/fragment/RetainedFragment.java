package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A view-less fragment kept across configuration changes ({@link #setRetainInstance(boolean)}),
 * holding one bundle that a fragment hands over to itself, or to the next screen, instead of
 * going through the saved instance state. {@link #popData()} takes the bundle out, so it is read
 * at most once.
 */
public class RetainedFragment extends Fragment {

	private static final String TAG = "RetainedFragment";

	/**
	 * Fragments added but not yet attached: findFragmentByTag does not see a pending add, so
	 * repeated calls before the transaction runs get the same instance.
	 */
	private static final Map<FragmentManager, RetainedFragment> pending = new WeakHashMap<>();

	private Bundle data;

	/**
	 * Returns the retained fragment of the given fragment manager, adding it the first time.
	 */
	public static synchronized RetainedFragment getInstance(FragmentManager fragmentManager) {
		RetainedFragment fragment = (RetainedFragment) fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = pending.get(fragmentManager);
		}
		if (fragment == null) {
			fragment = new RetainedFragment();
			pending.put(fragmentManager, fragment);
			fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
		}
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		synchronized (RetainedFragment.class) {
			pending.values().remove(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	/**
	 * Stores the bundle. With merge the values are added to the bundle already held (replacing
	 * equal keys); without it the bundle replaces what is held.
	 */
	public synchronized void pushData(Bundle bundle, boolean merge) {
		if (merge && data != null && bundle != null) {
			data.putAll(bundle);
		} else {
			data = bundle;
		}
	}

	/**
	 * Returns the bundle held, or null, and empties the store.
	 */
	public synchronized Bundle popData() {
		Bundle bundle = data;
		data = null;
		return bundle;
	}
}
