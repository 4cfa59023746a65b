/*
 * Drives the app under Robolectric from launch through its first screens and prints a text outline
 * of each screen. run starts the chosen activity. For the splash, it accepts the privacy dialog,
 * waits out the ad, and pages through the guide if one appears. It then starts the splash again
 * and logs in if the next screen has a phone field. start sets up an activity and lets settle pump
 * the main looper for 1.5 s; next advances the looper clock and launches the last intent the app
 * started. show and dump print the visible views that have ids or text, and screenshot draws the
 * final screen to a PNG.
 */
package com.brirador.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.brirador.testing.Await;
import com.brirador.testing.StubServerRule;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test (no *Test name, so surefire skips it): one app session for LaunchApp. The stand-in server runs
 * in-process on a free port and is stored as the app's server; the app starts from its Application and the
 * launcher (or -Dactivity=...), and each screen is printed as it is reached; the last one is the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    /**
     * The default screen, and the only name that switches run onto the scripted first-start and
     * later-start path.
     */
    private static final String SPLASH = "com.brirador.main.ui.SplashActivity";

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        System.out.println("Application " + app.getClass().getName() + ", server " + server.url());
        // Any other -Dactivity class is only started, printed and captured, with no taps.
        String name = System.getProperty("activity", SPLASH);
        Activity screen = start(new Intent(app, Class.forName(name)));
        if (name.equals(SPLASH)) {
            // The dialog can appear after setup returns, so the loop waits until it exists and is
            // showing.
            Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            show("Privacy dialog", dialog.getWindow().getDecorView());
            System.out.println("Tap \"同意\"");
            // findText does a depth-first search and returns the first TextView whose text is
            // exactly this label.
            findText(dialog.getWindow().getDecorView(), "同意").performClick();
            Activity splash = screen;
            // Waiting for either outcome lets the loop end whether the splash finishes at once or
            // first shows its ad wrapper.
            Await.until(() -> splash.isFinishing() || splash.findViewById(id("ll_wrapper")).getVisibility() == View.VISIBLE);
            show("Ad", content(splash));
            // Moves the looper clock 2 s forward so delayed tasks, such as the end of the ad
            // countdown, run before the next screen is taken.
            screen = next(Duration.ofSeconds(2));
            show("First start: " + screen.getClass().getSimpleName(), content(screen));
            // A null pager means the first start did not lead to a guide, so the guide steps are
            // skipped.
            ViewPager2 pager = find(screen.getWindow().getDecorView(), ViewPager2.class);
            if (pager != null) {
                // The pages come from the server, so the loop waits until the adapter holds at
                // least one.
                Await.until(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
                int pages = pager.getAdapter().getItemCount();
                System.out.println("Guide: " + pages + " pages; swipe to the last");
                // Passing false jumps straight to the last page with no scroll animation; the idle
                // that follows runs the page-change work, which shows the start button.
                pager.setCurrentItem(pages - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                show("Guide, last page", content(screen));
                System.out.println("Tap the start button");
                screen.findViewById(id("btn_start")).performClick();
                // The click starts the next screen at once, so no clock advance is needed.
                screen = next(Duration.ZERO);
                show("Then: " + screen.getClass().getSimpleName(), content(screen));
            }
            System.out.println("Start the app again");
            // A second start in the same process keeps the state stored during the first one, so
            // it takes the later-start path.
            Activity again = start(new Intent(app, Class.forName(SPLASH)));
            Await.until(() -> again.isFinishing() || again.findViewById(id("ll_wrapper")).getVisibility() == View.VISIBLE);
            screen = next(Duration.ofSeconds(2));
            show("Later start: " + screen.getClass().getSimpleName(), content(screen));
            // The login step runs only when the screen has this field; otherwise the current
            // screen is the one captured.
            EditText phone = screen.findViewById(id("edit_main"));
            if (phone != null) {
                System.out.println("Log in as " + StubServerRule.USER);
                phone.setText(StubServerRule.USER);
                ((EditText) screen.findViewById(id("edit_second"))).setText(StubServerRule.PASSWORD);
                ((CheckBox) screen.findViewById(id("cb_protocol"))).setChecked(true);
                screen.findViewById(id("tv_action_main")).performClick();
                // The login reply arrives from another thread; peek leaves the intent queued, so
                // next still finds it.
                Await.until(() -> shadowOf(app).peekNextStartedActivity() != null);
                screen = next(Duration.ZERO);
                show("After login: " + screen.getClass().getSimpleName(), content(screen));
            }
        } else {
            show(screen.getClass().getSimpleName(), content(screen));
        }
        screenshot(screen.getWindow().getDecorView());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, which lets next relaunch whatever explicit
        // intent the app queued.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** After the given time on the main looper's clock, the activity the app started last. */
    private Activity next(Duration after) throws ClassNotFoundException {
        // idleFor runs every task that falls due within the given time on the main looper's clock;
        // ZERO runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(after);
        Intent intent = null;
        // Drains the queue and keeps the last intent. If the app started a web page and then a
        // screen, only the screen is launched.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) intent = i;
        if (intent == null) throw new AssertionError("no screen was started");
        return start(intent);
    }

    /** Lets the server's replies to the new screen arrive (they come from other threads). */
    private static void settle() {
        // The wait always lasts 1.5 s, with no condition, which gives about 75 idle passes 20 ms
        // apart.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int id(String name) {
        // getIdentifier returns 0 when the app has no id of that name.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static View content(Activity activity) {
        // The first child of android.R.id.content is the root of the activity's own layout,
        // without the window decor.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void show(String title, View root) {
        System.out.println("== " + title);
        dump(root, "  ");
    }

    /** The visible views that show a text or have an id, indented by depth. */
    private static void dump(View v, String indent) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (v.getVisibility() != View.VISIBLE) return;
        // App resource ids carry 0x7f in their top byte, as in 0x7f0a0001. Framework ids and
        // generated view ids print no name.
        String id = (v.getId() >>> 24) == 0x7f ? safeName(v) : "";
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // A view with neither an id nor text is not printed, but its children still are, at the
        // same indent.
        boolean shown = !id.isEmpty() || (text != null && text.length() > 0);
        if (shown) {
            System.out.println(indent + v.getClass().getSimpleName() + id + (text == null ? "" : " \"" + text + "\"")
                    + (text != null && v.isSelected() ? " (selected)" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children move one level deeper only under a printed parent, so the outline shows
            // only the printed views' nesting.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), shown ? indent + "  " : indent);
        }
    }

    private static String safeName(View v) {
        try {
            // getResourceEntryName throws a NotFoundException, which is a RuntimeException, when
            // the id has no entry; the view then prints without a name.
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static View findText(View v, String text) {
        // contentEquals compares characters, so a Spanned or other CharSequence text matches a
        // plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Checks the view itself before its children, so the first match in pre-order wins.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void screenshot(View root) throws Exception {
        // -Dscreenshot sets the output path; a relative path resolves against the working
        // directory.
        String png = System.getProperty("screenshot", "target/screenshot.png");
        // The root must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn because the class runs with GraphicsMode NATIVE.
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
