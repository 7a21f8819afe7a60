/*
 * Fills a ViewGroup with one inflated data-binding layout per list entry and keeps those child
 * views in step with an ObservableList. Each setEntries variant keeps a single EntryChangeListener
 * on the ViewGroup under R.id.entryListener, moves it onto the newly bound list, then rebuilds
 * every child through resetViews. After that, the listener applies inserts, removals, moves and
 * changes to the children by index, so child i must stay in step with list position i. bindLayout
 * is the shared step that inflates one row and sets its data1, index, list, colorMode and handler
 * variables. A layout id of 0 means no rows are drawn.
 */
package com.garritec.adapters;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ListenerUtil;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.ui.fragment.DataBindingHandlers;
import com.garritec.util.CommonUtils;

import java.util.List;

public class ListBindingAdapters {
	private ListBindingAdapters() {
	}

	/**
	 * Receives old and new values for each attribute. It does nothing unless the list, layout or
	 * color mode changed.
	 */
	@BindingAdapter({"entries", "layout","colorMode"})
	public static <T> void setEntries(ViewGroup listLayout, ObservableList<T> oldEntries,
									  int oldLayoutId, int oldColorMode, final ObservableList<T> entries, int layoutId, int colorMode) {
		if (oldEntries == entries && (oldLayoutId == layoutId) && (oldColorMode == colorMode)) {
			return;
		}
		// The listener is stored on the view itself, so the same instance is reused across rebinds
		// instead of a new one being created each time.
		EntryChangeListener listener = (EntryChangeListener) ListenerUtil.getListener(listLayout, R.id.entryListener);
		// The listener is detached only when the list itself was replaced. The instanceof test is
		// also false for a null old list.
		if (oldEntries != entries && listener != null && oldEntries instanceof ObservableList) {
			oldEntries.removeOnListChangedCallback(listener);
		}
		if (entries == null) {
			listLayout.removeAllViews();
		} else {
			if (entries instanceof ObservableList<?>) {
				if (listener == null) {
					listener = new EntryChangeListener<>(listLayout, layoutId,colorMode, null);
					ListenerUtil.trackListener(listLayout, listener, R.id.entryListener);
				} else {
					listener.setLayoutId(layoutId);
					listener.setColorMode(colorMode);
				}
				// Adding the callback only for a different list keeps it from being registered
				// twice when only the layout or color mode changed.
				if (entries != oldEntries) {
					entries.addOnListChangedCallback(listener);
				}
			}
			// Any change, including a layout or color mode change alone, rebuilds all rows.
			resetViews(listLayout, layoutId, entries,colorMode, null);
		}
	}

	/**
	 * Same flow as the three-attribute variant, but the first handler parameter is the old value.
	 * A changed handler alone is enough to rebuild.
	 */
	@BindingAdapter({"entries", "layout","colorMode", "handler"})
	public static <T> void setEntries(ViewGroup listLayout, ObservableList<T> oldEntries,
									  int oldLayoutId, int oldColorMode, DataBindingHandlers handler, final ObservableList<T> entries, int layoutId, int colorMode, DataBindingHandlers dataBindingHandlers) {
		if (oldEntries == entries && (oldLayoutId == layoutId) && (oldColorMode == colorMode) && (handler == dataBindingHandlers)) {
			return;
		}
		EntryChangeListener listener = (EntryChangeListener) ListenerUtil.getListener(listLayout, R.id.entryListener);
		if (oldEntries != entries && listener != null && oldEntries instanceof ObservableList) {
			oldEntries.removeOnListChangedCallback(listener);
		}
		if (entries == null) {
			listLayout.removeAllViews();
		} else {
			if (entries instanceof ObservableList<?>) {
				if (listener == null) {
					listener = new EntryChangeListener<>(listLayout, layoutId,colorMode, dataBindingHandlers);
					ListenerUtil.trackListener(listLayout, listener, R.id.entryListener);
				} else {
					listener.setLayoutId(layoutId);
					listener.setColorMode(colorMode);
					listener.setHandler(dataBindingHandlers);
				}
				if (entries != oldEntries) {
					entries.addOnListChangedCallback(listener);
				}
			}
			resetViews(listLayout, layoutId, entries,colorMode, dataBindingHandlers);
		}
	}

	@BindingAdapter({"entries", "layout", "handler"})
	public static <T> void setEntries(ViewGroup listLayout, ObservableList<T> entries,
									  int layoutId, DataBindingHandlers dataBindingHandlers) {

		// This variant gets no old values, so it always rebinds and rebuilds. The color mode -1
		// makes bindLayout skip the colorMode variable.
		EntryChangeListener listener = (EntryChangeListener) ListenerUtil.getListener(listLayout,R.id.entryListener);

		// One callback is tracked per ViewGroup; it is moved from the previous list to the new
		// one, and its layout and handler are refreshed.
		if (listener == null) {
			listener = new EntryChangeListener(listLayout,layoutId,-1,dataBindingHandlers);
			ListenerUtil.trackListener(listLayout, listener,R.id.entryListener);
		} else {
			listener.setLayoutId(layoutId);
			listener.setHandler(dataBindingHandlers);
		}
		listener.setList(entries);

		// A null or empty list clears the views from an earlier list.
		if (!CommonUtils.isNullOrEmpty(entries)) {
			resetViews(listLayout, layoutId, entries,-1, dataBindingHandlers);
		} else {
			listLayout.removeAllViews();
		}
	}

	/**
	 * Inflates with attachToParent false, so each caller decides where the root goes: appended,
	 * inserted at a position, or swapped in at an index.
	 */
	private static ViewDataBinding bindLayout(LayoutInflater inflater, ViewGroup listLayout, List list, int layoutId,
											  Object item, int position,int colorMode, DataBindingHandlers handlers) {
		ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, listLayout, false);
		// setVariable returns false when the layout declares no such variable. That case only logs
		// a warning, and the row is still built.
		if (!binding.setVariable(BR.data1, item)) {
			Log.w(TAG, "There is no variable 'data' in layout " +
					listLayout.getResources().getResourceEntryName(layoutId));
		}
		binding.setVariable(BR.index, position);


		// The whole list is bound only for String items. Other item types get just their own item
		// and index.
		if (item instanceof String ){
			binding.setVariable(BR.list, list);
		}

		// A negative color mode, such as the -1 used by the handler-only variant, leaves the
		// layout's colorMode variable untouched.
		if(colorMode >-1){
			binding.setVariable(BR.colorMode, colorMode);
		}

		if(handlers!=null){
			binding.setVariable(BR.handler, handlers);
		}

		// Bindings are run now, so the row already shows its values when it is added to the
		// parent.
		binding.executePendingBindings();
		return binding;
	}

	/**
	 * Layout, color mode and handler are mutable so that the single tracked instance can be
	 * retargeted on rebind. mList is used only by the setList path.
	 */
	private static class EntryChangeListener<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
		private final ViewGroup mTarget;
		private int mLayoutId;
		private int mColorMode;
		private DataBindingHandlers mHandlers;
		private ObservableList<T> mList;

		public EntryChangeListener(ViewGroup target, int layoutId, int colorMode, DataBindingHandlers handlers) {
			mTarget = target;
			mLayoutId = layoutId;
			mColorMode = colorMode;
			mHandlers = handlers;
		}

		public void setLayoutId(int layoutId) {
			mLayoutId = layoutId;
		}

		public void setColorMode(int colorMode) {
			mColorMode = colorMode;
		}

		public void setHandler(DataBindingHandlers handlers) {
			mHandlers = handlers;
		}

		public void setList(ObservableList<T> list) {
			// Returning on the same list prevents a second registration of this callback on it.
			if (mList == list) {
				return;
			}
			if (mList != null) {
				mList.removeOnListChangedCallback(this);
			}
			mList = list;
			if (list != null) {
				list.addOnListChangedCallback(this);
			}
		}

		@Override
		public void onChanged(ObservableList<T> entries) {
			// A generic change rebuilds every row from scratch.
			resetViews(mTarget, mLayoutId, entries,mColorMode,mHandlers);
		}

		@Override
		public void onItemRangeChanged(ObservableList<T> entries, int positionStart, int itemCount) {
			if (mLayoutId == 0) {
				return;
			}
			String layoutName = mTarget.getResources().getResourceEntryName(mLayoutId);
			System.out.println("test123: There is no variable 'data' in layout " + layoutName);
			// Rows that use the layout with this entry name are left as they are when items change
			// in place.
			if (layoutName.equals("edit_text_data_binding")) {
				return;
			}
			LayoutInflater inflater = (LayoutInflater) mTarget.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			startTransition(mTarget);
			// Each changed position gets a freshly inflated row that replaces the child at the
			// same index. For example, positionStart 2 and itemCount 3 replace children 2, 3 and
			// 4.
			for (int i = positionStart, itemEnd = positionStart + itemCount; i < itemEnd; i++) {
				T item = entries.get(i);
				ViewDataBinding binding = bindLayout(inflater, mTarget, entries, mLayoutId, item, i, mColorMode, mHandlers);
				mTarget.removeViewAt(i);
				mTarget.addView(binding.getRoot(), i);
			}
		}

		@Override
		public void onItemRangeInserted(ObservableList<T> entries, int positionStart, int itemCount) {
			if (mLayoutId == 0) {
				return;
			}
			startTransition(mTarget);
			LayoutInflater inflater = (LayoutInflater) mTarget.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inserts from the last new item back to the first, always at positionStart. For start
			// 1 and count 3, item 3 goes in at 1, then item 2 at 1 pushes it to 2, then item 1 at
			// 1, giving items 1, 2, 3 in order.
			for (int i = positionStart + itemCount - 1; i >= positionStart; i--) {
				T item = entries.get(i);
				ViewDataBinding binding = bindLayout(inflater, mTarget, entries, mLayoutId, item, i, mColorMode, mHandlers);
				mTarget.addView(binding.getRoot(), positionStart);
			}
		}

		@Override
		public void onItemRangeMoved(ObservableList<T> entries, int fromPosition, int toPosition, int itemCount) {
			if (mLayoutId == 0) {
				return;
			}
			startTransition(mTarget);
			// Each pass takes whatever child now sits at fromPosition. Moving up (from 5 to 1,
			// count 2), the children land at 1 then 2. Moving down (from 1 to 4, count 2), both
			// are inserted at 4, so the first ends at 3 and the second at 4, keeping their order.
			for (int i = 0; i < itemCount; i++) {
				View view = mTarget.getChildAt(fromPosition);
				mTarget.removeViewAt(fromPosition);

				int index = fromPosition > toPosition ? toPosition + i : toPosition;
				mTarget.addView(view, index);
			}
		}

		@Override
		public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
			if (mLayoutId == 0) {
				return;
			}
			startTransition(mTarget);
			// Children shift down after each removal, so removing at positionStart itemCount times
			// clears the whole range.
			for (int i = 0; i < itemCount; i++) {
				mTarget.removeViewAt(positionStart);
			}
		}
	}

	/**
	 * All children are removed even when layoutId is 0, which leaves the container empty. entries
	 * must be non-null because its size is read.
	 */
	private static <T> void resetViews(ViewGroup listLayout, int layoutId, ObservableList<T> entries,int colorMode, DataBindingHandlers handlers) {
		listLayout.removeAllViews();
		if (layoutId == 0) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) listLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < entries.size(); i++) {
			ViewDataBinding binding = bindLayout(inflater, listLayout, entries,
					layoutId, entries.get(i), i,colorMode, handlers);
			listLayout.addView(binding.getRoot());
		}
	}

	private static void startTransition(ViewGroup target) {
		// Must be called before the children are mutated, so that the following layout change on
		// target is animated.
		TransitionManager.beginDelayedTransition(target);
	}

	public static final String TAG = "ListBindingAdapters";
}
