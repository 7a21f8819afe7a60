/*
 * Launches whichever activity the manifest marks as launcher, runs the main looper for about a
 * second, then snapshots every window to files under target/start. write reaches the window
 * manager's list of root views by reflection. It draws the activity's window full-size and each
 * later window centred on one 1080 by 1920 bitmap, then walks each view tree for visible text. The
 * windows returned by the first snapshot are searched for the What's New close button before the
 * second snapshot is taken.
 */
package com.garritec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritec.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host starts the app: the manifest's launcher activity under Robolectric, against the
 * stand-in backend. Writes what it shows to target/start/: screen.png and screen.txt (its visible texts), and,
 * once a first start's What's New is closed, login.png and login.txt. Run by the README's start command; the test
 * run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The rule points the app at the local server before the launcher activity is built.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void start() throws Exception {
        // Resolved through the package manager rather than named, so the test follows whichever
        // activity the manifest declares as launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // 40 rounds of idling with 25 ms pauses, about one second, so startup work on background
        // threads can post its results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        File dir = new File("target/start");
        dir.mkdirs();
        List<View> over = write(activity, new File(dir, "screen"));
        // A first start opens What's New over the login screen; its button closes it, as a user does.
        for (View window : over) {
            // Windows without that button give null and are skipped.
            View gotIt = window.findViewById(R.id.btn_gotit);
            if (gotIt != null)
                gotIt.performClick();
        }
        // Lets the dismissal run before the second snapshot.
        shadowOf(Looper.getMainLooper()).idle();
        write(activity, new File(dir, "login"));
        System.out.println("Start: " + launcherClass.getSimpleName() + ", written to " + dir.getAbsolutePath());
    }

    /**
     * Draws the activity's window and every window the window manager holds over it (popups, dialogs; drawn in the
     * middle) to NAME.png, and their visible texts to NAME.txt. Returns the windows over the activity's.
     */
    @SuppressWarnings("unchecked")
    private static List<View> write(Activity activity, File name) throws Exception {
        View window = activity.getWindow().getDecorView();
        // WindowManagerGlobal is a hidden platform class, so its singleton and its mViews list of
        // root views are reached by reflection.
        Object windowManager = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = windowManager.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied so that the window manager changing its own list does not change the list being
        // drawn.
        List<View> windows = new ArrayList<>((List<View>) views.get(windowManager));
        // Keeps the activity's window and every window after it. If the window isn't listed,
        // indexOf gives -1 and subList throws.
        windows = windows.subList(windows.indexOf(window), windows.size());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View each : windows) {
            // The activity's window is forced to the full bitmap; other windows may measure
            // smaller, up to that size.
            int mode = each == window ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            each.measure(View.MeasureSpec.makeMeasureSpec(1080, mode), View.MeasureSpec.makeMeasureSpec(1920, mode));
            each.layout(0, 0, each.getMeasuredWidth(), each.getMeasuredHeight());
            // save and restore undo the translation, so each window is placed from the bitmap's
            // origin.
            canvas.save();
            // Centres each window; for example, a 900 by 600 dialog is shifted right by 90 and
            // down by 660 pixels.
            canvas.translate((1080 - each.getWidth()) / 2f, (1920 - each.getHeight()) / 2f);
            each.draw(canvas);
            canvas.restore();
        }
        try (OutputStream png = new FileOutputStream(name.getPath() + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // Naming the charset keeps the text file UTF-8 whatever the platform's default encoding
        // is.
        try (PrintWriter texts = new PrintWriter(name.getPath() + ".txt", "UTF-8")) {
            texts.println(activity.getClass().getSimpleName());
            for (View each : windows) {
                if (each != window)
                    texts.println("-- over it --");
                writeTexts(each, texts);
            }
        }
        // Index 0 is the activity's own window, so the rest are the windows over it.
        return windows.subList(1, windows.size());
    }

    private static void writeTexts(View view, PrintWriter out) {
        // A view that isn't VISIBLE hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text takes precedence; a hint is written, in brackets, only for a field with empty
            // text.
            if (text != null && text.length() > 0)
                out.println(text);
            else if (hint != null && hint.length() > 0)
                out.println("[" + hint + "]");
        }
        // Children are visited depth first in child order, so the text file lists texts in layout
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                writeTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
