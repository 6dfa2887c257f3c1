/*
 * Runs the app's start path under Robolectric with native graphics and reports it on standard
 * output. It starts BackendServer, points BackendUrl.PROPERTY at it, launches SplashActivity and
 * advances the main looper by one second. It then builds whichever activity the splash started,
 * from that same intent, and advances the looper two more seconds. Finally it walks the decor view
 * for visible text and draws the view into a PNG under target/screenshots. Try-with-resources
 * closes the server whether the run finishes or fails.
 */
package tw.gov.zenlalix.ncdr;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.location.BackendUrl;

import standin.BackendServer;

/**
 * The start command's example (README, "Start"): Robolectric plays the host. It starts the backend
 * stand-in, lets Robolectric build the Application the manifest names, launches SplashActivity,
 * lets its second pass, follows the activity it starts, prints that screen's visible text and
 * writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        try (BackendServer server = BackendServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // Set before any activity is built, so code that reads the property during launch gets
            // the local server's URL.
            System.setProperty(BackendUrl.PROPERTY, server.url());
            System.out.println("Application: " + app.getClass().getName() + ", backend stand-in at " + server.url());

            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Advancing the paused main looper by one second runs the splash screen's delayed
            // work, which is what starts the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash started no screen", next);
            System.out.println("SplashActivity started " + next.getComponent().getClassName() + " (" + next.getAction() + "), finishing: " + splash.isFinishing());

            // The class named in the intent is loaded and checked to be an Activity, so a
            // component that is not one fails here with ClassCastException.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the same intent keeps its action and extras for the new screen.
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = screen.getWindow().getDecorView();
            StringBuilder text = new StringBuilder();
            visibleText(root, text);
            System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:\n" + text);

            // The bitmap takes its size from the laid-out decor view; createBitmap throws if the
            // width or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/start.png");
            // Creates target/screenshots if it is missing; the result is ignored, and a directory
            // that already exists is fine.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    /**
     * A depth-first walk that appends the text of each non-empty TextView, indented, one per line.
     * A view that is not VISIBLE is skipped along with its whole subtree, so a hidden container
     * hides its children too.
     */
    private static void visibleText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // This check comes before the ViewGroup branch, so a view that is both adds its own text
        // first and then its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleText(group.getChildAt(i), out);
            }
        }
    }
}
