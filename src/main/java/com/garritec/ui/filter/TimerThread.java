/*
 * Runs a once-per-second test clock on a background thread and, optionally, a second background
 * thread that polls device conditions during a test. The worker thread calls timeCalculation on
 * each tick. That counts timeMillis down for timed modes or up otherwise, stores it on the
 * generated test and posts the formatted value to the activity's updateTimeHandler. When a
 * countdown reaches zero it clears isNotTimeUp and posts to testTimeUpHandler. The monitor thread
 * shows a dialog the back key cannot dismiss when USB is reported connected or the window lacks
 * FLAG_SECURE. Callers set pause state, conditionsCheck and calculateTestTime, call startThread,
 * and end both threads with stopThread.
 */
package com.garritec.ui.filter;

import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class TimerThread {

    private ParentActivity activity;

    /**
     * Count of completed one-second ticks; it grows even when calculateTestTime is false, which
     * only changes what getTestTimeSpent reports.
     */
    private int timeSpent;

    /**
     * Remaining time in countdown modes and elapsed time otherwise, changed in 1000 ms steps by
     * timeCalculation.
     */
    private long timeMillis;

    private QbankEnums.TopLevelProduct topLevelProduct;

    private InnerTimerThread workerThread;

    private QbankApplication qbankApplication;

    /**
     * Volatile because both background loops read it. Once a countdown reaches zero it becomes
     * false and both loops exit; they stay stopped until setIsNotTimeUp(true) and a new
     * startThread.
     */
    private volatile boolean isNotTimeUp = true;

    /**
     * Must be set before startThread, which launches the monitor thread only when this is true.
     */
    private boolean conditionsCheck;

    /**
     * Null when built with the two-argument constructor, so timeCalculation then always counts up.
     */
    private QbankEnums.TestMode testMode;

    /**
     * Volatile because callers write them on other threads while the background loops and dialog
     * callbacks read them.
     */
    private volatile boolean isLaunchTestActivity, isPaused;

    private MonitorThread monitorThread;

    /**
     * When false the worker still ticks and counts timeSpent, but leaves timeMillis and the
     * displayed time untouched.
     */
    private boolean calculateTestTime = true;

    /**
     * Ticking worker; a Thread cannot be restarted, so startThread builds a new instance once the
     * old one has terminated.
     */
    private class InnerTimerThread extends Thread {

        private volatile boolean runThread;

        public InnerTimerThread() {
            // Sets the flag before start so the run loop is entered on its first check.
            startThread();
        }

        public void stopThread() {
            runThread = false;
        }

        public void startThread() {
            runThread = true;
        }

        @Override
        public void run() {

            //If testTimeUp dialog is not visible
            while (runThread && isNotTimeUp) {

                //If timer is paused
                if (isPaused) continue;

                // Sleep comes first, so the first tick lands one second after start. runThread is
                // checked again after waking because stopThread may have cleared it during the
                // sleep.
                try {
                    Thread.sleep(1000);
                    if (!runThread)
                        break;
                    if (calculateTestTime) {
                        timeCalculation();
                    }
                    timeSpent++;
                } catch (InterruptedException e) {
                    // Restores the interrupt status cleared by sleep and ends the loop; stopThread
                    // interrupts the thread to wake it, so this is the usual way a sleeping worker
                    // stops.
                    Thread.currentThread().interrupt();
                    runThread = false;
                } catch (Exception e) {
                    // Any other exception thrown during a tick ends the loop; the clock stays
                    // stopped until startThread creates a new worker.
                    runThread = false;
                }

            }

        }

    }

    /**
     * Polls once per second while the test runs: the USB check first, then the window's
     * FLAG_SECURE bit, with at most one custom dialog showing at a time.
     */
    private class MonitorThread extends Thread {

        private volatile boolean runThread;

        public MonitorThread() {
            startThread();
        }

        public void stopThread() {
            runThread = false;
        }

        public void startThread() {
            runThread = true;
        }

        @Override
        public void run() {

            while (runThread && isNotTimeUp) {
                try {
                    if (!runThread)
                        break;
                    // The checks run before the sleep, so the first one happens as soon as the
                    // thread starts. USB takes priority, so the secure-mode alert is only
                    // considered when USB is not reported connected.
                    if (CommonUtils.isUSBConnected(activity)) {
                        disconnectUSBAlert();
                    } else if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                        // Dialog work is posted to the UI thread because this loop runs on a
                        // background thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //show secureMode alert
                                if (!CommonUtils.isCustomDialogAlreadyShowing(activity.getSupportFragmentManager())) {
                                    // The already-showing check stops the one-second poll from
                                    // stacking a new dialog on every pass while the flag stays
                                    // cleared.
                                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                                    customDialogFragment.setTitle("Terms of Use Violation - Secure mode");
                                    customDialogFragment.setMessage("Test can be taken in secure mode only. Our app has detected that this mode has been turned off for your device. It could be due to another app or service. Please disable the app/service to enable secure mode. If you feel this message has been reached in error, please contact Examplesoft Support.");
                                    customDialogFragment.setPositiveButtonText("OK");
                                    customDialogFragment.setDisplayNegativeButton(false);
                                    customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // isLaunchTestActivity is true only after the
                                            // three-argument constructor. In that case OK ends the
                                            // test through LaunchTestActivity; otherwise it
                                            // discards the test only when the fragment in
                                            // container_body is a UsmleAdditionalSubjectsFragment.
                                            if (isLaunchTestActivity) {
                                                ((LaunchTestActivity) customDialogFragment.getContext()).endTestNoDialog();
                                            } else {
                                                Fragment fragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                                                if(fragment instanceof UsmleAdditionalSubjectsFragment){
                                                    ((UsmleAdditionalSubjectsFragment) fragment).discardTest();
                                                }
                                            }
                                        }
                                    });
                                    // Back cannot dismiss it, so the user has to press OK, which
                                    // runs the handler above.
                                    customDialogFragment.setDismissOnKeyCodeBack(false);
                                    customDialogFragment.show(activity);
                                }
                            }
                        });
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    runThread = false;
                } catch (Exception e) {
                    runThread = false;
                }
            }

        }

    }

    /**
     * Plain timer: it is not paused and has no test mode, so it counts up. It has no application
     * or product either, so setTimerInUi skips the generated test.
     */
    public TimerThread(ParentActivity activity, long timeMillis) {
        this.activity = activity;
        this.isLaunchTestActivity = false;
        this.timeMillis = timeMillis;
    }

    /**
     * Test timer: it starts paused, so the worker loop makes no ticks until setPaused(false).
     * Timed modes count down from timeMillis.
     */
    public TimerThread(ParentActivity activity, long timeMillis, QbankEnums.TestMode testMode) {
        this.timeMillis = timeMillis;
        this.testMode = testMode;
        this.topLevelProduct = CommonUtils.getTopLevelProduct(activity);
        qbankApplication = CommonUtils.getApplicationContext(activity);
        this.activity = activity;
        this.isLaunchTestActivity = true;
        this.isPaused = true;
    }

    /**
     * Calling this again while threads are alive starts nothing new; a worker or monitor is only
     * created when it is null or terminated.
     */
    public void startThread() {

        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new InnerTimerThread();
            workerThread.start();
        }

        //if not asCollegePrep and conditionsCheck true then start monitor thread
        if (!CommonUtils.isAsCollegePrep(topLevelProduct) && conditionsCheck) {
            if (monitorThread == null || monitorThread.getState() == Thread.State.TERMINATED) {
                monitorThread = new MonitorThread();
                monitorThread.start();
            }
        }

    }

    /**
     * Clears each loop flag and interrupts live threads so that a sleeping thread wakes at once.
     * It does not wait for them to finish, so a tick already past its flag check may still run.
     */
    public void stopThread() {
        if (workerThread != null) {
            workerThread.stopThread();
            if (workerThread.isAlive()) {
                workerThread.interrupt();
            }
        }

        if (monitorThread != null) {
            monitorThread.stopThread();
            if (monitorThread.isAlive()) {
                monitorThread.interrupt();
            }
        }

    }


    /**
     * Starts the monitor without the product and conditionsCheck tests that startThread applies.
     */
    public void startMonitorThread() {
        if (monitorThread == null || monitorThread.getState() == Thread.State.TERMINATED) {
            monitorThread = new MonitorThread();
            monitorThread.start();
        }
    }

    /**
     * Runs on the worker thread, so the display change goes out as a handler message instead of
     * touching views. The generated test also gets the current value so it keeps pace with the
     * clock.
     */
    private void setTimerInUi() {
        if (qbankApplication != null) {
            if (qbankApplication.getGeneratedTest() != null) {
                qbankApplication.getGeneratedTest().setTimeInMilliSec(timeMillis);
            }
        }

        //Send message to update time
        Message msg = activity.updateTimeHandler.obtainMessage();
        msg.obj = CommonUtils.setTimeInFormat(topLevelProduct, timeMillis).toString();
        activity.updateTimeHandler.sendMessage(msg);
    }

    /**
     * Example in TIMED mode from 3000: ticks give 2000, 1000 and 0. The fourth tick finds 0, sets
     * isNotTimeUp false and posts to testTimeUpHandler, which also ends the worker loop. In other
     * modes 0 becomes 1000, 2000 and so on. Each call then pushes the value to the UI.
     */
    private void timeCalculation() {
        if (testMode == QbankEnums.TestMode.TIMED || testMode == QbankEnums.TestMode.TIMEDTUTOR) { // count time down
            if (timeMillis > 0) { // time remaining -> decrement
                timeMillis = timeMillis - 1000;
            } else if(isNotTimeUp){ // time not remaining -> move to test time up dialog
                // The isNotTimeUp guard makes the time-up message post only once, even if this
                // branch is reached again.
                timeMillis = 0L;
                isNotTimeUp = false;
                ((LaunchTestActivity) activity).testTimeUpHandler.sendEmptyMessage(0);
            }
        } else { // count time up
            timeMillis = timeMillis + 1000; // increment
        }

        setTimerInUi();
    }

    /**
     * Built on the UI thread like the secure-mode alert, but with no positive-button handler and
     * with back dismissal disabled.
     */
    private void disconnectUSBAlert() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtils.isCustomDialogAlreadyShowing(activity.getSupportFragmentManager())) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setPositiveButtonText("OK");
                    customDialogFragment.setDisplayNegativeButton(false);
                    customDialogFragment.setTitle("Invalid Operation");
                    customDialogFragment.setMessage("Please disable USB debugging to charge your device while taking test or unplug the device. To disable USB debugging, go to \n\nSettings->Developer Options->Uncheck USB Debugging \n\n or \n\n Settings->Applications->Development->Uncheck USB Debugging\n");
                    customDialogFragment.setDismissOnKeyCodeBack(false);
                    customDialogFragment.show(activity);
                }
            }
        });
    }

    /**
     * Reports 0 when test-time tracking is off, whereas getTimeSpent always returns the raw tick
     * count.
     */
    public int getTestTimeSpent() {
        return calculateTestTime ? timeSpent : 0;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setConditionsCheck(boolean conditionsCheck) {
        this.conditionsCheck = conditionsCheck;
    }

    /**
     * Setting true after a time-up lets startThread run the loops again; setting false stops both
     * loops at their next check.
     */
    public void setIsNotTimeUp(boolean notTimeUp) {
        isNotTimeUp = notTimeUp;
    }

    public boolean isCalculateTestTime() {
        return calculateTestTime;
    }

    public void setCalculateTestTime(boolean calculateTestTime) {
        this.calculateTestTime = calculateTestTime;
    }

}
