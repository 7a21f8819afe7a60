package com.garritec;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garritec.ui.activity.LoginActivity;
import com.garritec.ui.activity.SubscriptionActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does, for the tests: log in on LoginActivity, open the hub, pick a course
 * in the drawer, open a drawer entry. The shipped user and courses are in stubs/server/data/users.json.
 */
public final class HubSession {

    public static final String USER = "student@examprep.example";
    public static final String PASSWORD = "Study2024!";

    private HubSession() {
    }

    /** Holds back the background work of the AsyncTasks started from now on, until runHeldTasks. */
    public static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held background work on a thread of its own, as the executor does, then the main looper. */
    public static void runHeldTasks(List<Runnable> held) throws InterruptedException {
        ShadowPausedAsyncTask.overrideExecutor(null);
        Thread answers = new Thread(() -> held.forEach(Runnable::run));
        answers.start();
        answers.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks and Rx calls work on background threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static LoginActivity signIn(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.usernameET)).setText(userName);
        ((EditText) activity.findViewById(R.id.passwordET)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    /** Logs the shipped user in and opens the hub that LoginActivity starts: the course list. */
    public static SubscriptionActivity openHub() throws InterruptedException {
        return openHub(USER, PASSWORD);
    }

    /** Logs another user of users.json in and opens the hub, as openHub does for the shipped user. */
    public static SubscriptionActivity openHub(String userName, String password) throws InterruptedException {
        LoginActivity login = signIn(userName, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
    }

    /** Lays a view out at a phone's size, so that a RecyclerView makes its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The drawer row tagged with that name, or null while it is not shown. */
    public static View drawerRow(SubscriptionActivity hub, String name) {
        RecyclerView drawerList = hub.findViewById(R.id.subscriptionList);
        layout(drawerList);
        for (int i = 0; i < drawerList.getChildCount(); i++) {
            View row = drawerList.getChildAt(i);
            if (name.equals(row.getTag()))
                return row;
        }
        return null;
    }

    /** Opens the hub and picks the course at that place of the course list; returns once its feature menu shows. */
    public static SubscriptionActivity openCourse(int courseIndex) throws InterruptedException {
        SubscriptionActivity hub = openHub();
        RecyclerView drawerList = hub.findViewById(R.id.subscriptionList);
        layout(drawerList);
        drawerList.getChildAt(courseIndex).performClick();
        waitFor(() -> hub.getSubscription() != null && drawerRow(hub, "Create Test") != null);
        return hub;
    }

    /** Clicks a feature of the drawer, expanding the header it stands under first. */
    public static void openDrawerEntry(SubscriptionActivity hub, String name) throws InterruptedException {
        if (drawerRow(hub, name) == null) {
            Resources resources = hub.getResources();
            String[] headers = resources.getStringArray(R.array.nav_drawer_header_labels);
            for (int i = 0; i < headers.length; i++) {
                int items = resources.getIdentifier("navitem_" + i, "array", hub.getPackageName());
                if (items != 0 && Arrays.asList(resources.getStringArray(items)).contains(name))
                    drawerRow(hub, headers[i]).performClick();
            }
        }
        View row = drawerRow(hub, name);
        assertTrue("no drawer entry " + name, row != null);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
