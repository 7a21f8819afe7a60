package com.garritec.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener to detect the swipe down gesture
 */
public class DetectSwipeGestureListener extends  GestureDetector.SimpleOnGestureListener{

    /**
     * This is the interface to indicate the swipe down. The overridden method swipeDown() should have the code to
     * perform the required task when the swipe down is done
     */
    public interface SwipeGesture{
        void swipeDown();
    }

    /**
     * Instance to the swipe gesture interface
     */
    private SwipeGesture swipeGestureInteface;

    /**
     * These limits are in pixels along each axis. Only the Y limits are used.
     */
    private  static int MIN_SWIPE_DISTANCE_X = 150;
    private  static int MAX_SWIPE_DISTANCE_X = 400;
    private  static int MIN_SWIPE_DISTANCE_Y = 150;
    private  static int MAX_SWIPE_DISTANCE_Y = 400;
    private final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     *  Constructor to create an instance of this class
     * @param swipeGestureInteface Instance of the Swipe gesture interface - the local variable corresponding to the member of this class
     */
    public DetectSwipeGestureListener(SwipeGesture swipeGestureInteface) {
        this.swipeGestureInteface = swipeGestureInteface;
    }

    /**
     * Method to get the instance of the swipe gesture interface of the caller
     * @return Swipe gesture interface
     */
    public SwipeGesture getSwipeGestureInteface() {
        return swipeGestureInteface;
    }

    /**
     * Method to set the swipe gesture interface of the caller to the local variable in this class
     * @param swipeGestureInteface Swipe gesture interface
     */
    public void setSwipeGestureInteface(SwipeGesture swipeGestureInteface) {
        this.swipeGestureInteface = swipeGestureInteface;
    }

    /**
     * Returning true consumes double taps.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning true consumes confirmed single taps.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if(e1 != null && e2 != null)
        {
            final float yDistance = e1.getY() - e2.getY();

            final float yAbsDistance = Math.abs(yDistance);
            // The Y distance is tested against SWIPE_THRESHOLD_VELOCITY, not against velocityY.
            // Because 200 is above MIN_SWIPE_DISTANCE_Y, a swipe effectively needs at least 200
            // px, and 400 px or more always passes. For example, 160 px fails and 250 px passes.
            if ((yAbsDistance >= MIN_SWIPE_DISTANCE_Y && yAbsDistance >= SWIPE_THRESHOLD_VELOCITY) || yAbsDistance >= MAX_SWIPE_DISTANCE_Y){
                // yDistance is start minus end, and screen Y grows downward, so zero or below
                // means the finger moved down. A zero distance cannot reach this branch.
                if(yDistance <= 0){
                    if(this.swipeGestureInteface != null) {
                        swipeGestureInteface.swipeDown();
                    }
                }
            }
        }else{
            // The fling events can be null; nothing is handled then
            return false;
        }
        // The fling is reported as handled whenever both events exist, even if no swipe down was
        // detected.
        return true;

    }
}
