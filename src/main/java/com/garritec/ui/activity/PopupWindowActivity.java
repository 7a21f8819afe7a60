/*
 * A shared base that gives its subclasses two things: a drag listener they attach to their popup
 * box, and a flag raised in onUserLeaveHint that the subclasses read later. It keeps no other
 * state.
 */
package com.garritec.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the windows that open over another screen for a result (abstract, notes, calculator,
 * exhibit, flashcards, ...). Each window fills the screen and, on tablets, shows its content in a
 * smaller box that can be dragged with {@link #otl}.
 * <p>
 * When the user leaves the app while a window is showing, {@link #isActivtyExited} is set; the
 * windows read it in {@code onResume} and close themselves, reporting it back as
 * {@code exitedFromResume} where the caller needs it.
 */
public class PopupWindowActivity extends ParentActivity {

	/**
	 * True once the user has left the app (home, recent apps) from this window.
	 */
	protected boolean isActivtyExited;

	/**
	 * Touch listener of the popup box on tablets, where the box is smaller than the screen: a
	 * touch that no view inside the box takes (its header or border) drags the box around the
	 * screen, as a floating window, keeping it inside its parent.
	 */
	protected View.OnTouchListener otl = new View.OnTouchListener() {
		// The distance from the finger to the box's top-left corner. It is taken at touch down and
		// reused on every move.
		private float offsetX;
		private float offsetY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Example: a box at x 100 touched at raw x 250 gives offsetX -150; moving the
					// finger to raw x 300 puts the box at x 150, so the box keeps its place under
					// the finger instead of jumping.
					offsetX = v.getX() - event.getRawX();
					offsetY = v.getY() - event.getRawY();
					return true;
				case MotionEvent.ACTION_MOVE:
					float x = event.getRawX() + offsetX;
					float y = event.getRawY() + offsetY;
					if (v.getParent() instanceof View) {
						View parent = (View) v.getParent();
						// The box is kept inside its parent. A parent 1000 wide and a box 400 wide
						// allow x from 0 to 600; a box wider than its parent is held at 0.
						x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
						y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
					}
					v.setX(x);
					v.setY(y);
					return true;
				default:
					// Every event is consumed. Returning true on ACTION_DOWN is what makes the
					// view receive the move events that follow.
					return true;
			}
		}
	};

	@Override
	protected void onUserLeaveHint() {
		isActivtyExited = true;
		super.onUserLeaveHint();
	}
}
