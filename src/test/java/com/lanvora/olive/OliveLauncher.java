package com.lanvora.olive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a fresh install would: the manifest's launcher activity, then each activity it
 * starts (a few hops); prints the screen reached with its visible texts and saves a screenshot to
 * target/screenshots/start.png. Not a test (surefire's default includes skip it); run with
 * mvn -B -q test -Dtest=OliveLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(OliveTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OliveLauncher {

    /**
     * The loop runs hops 0 to MAX_HOPS, so at most 6 activities are started.
     */
    private static final int MAX_HOPS = 5;
    /**
     * Wall-clock time given to each activity to start the next one.
     */
    private static final long SETTLE_MS = 4000;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        Activity current = null;
        try {
            for (int hop = 0; intent != null && hop <= MAX_HOPS; hop++) {
                // The intent needs an explicit component; a class that is not an Activity makes
                // asSubclass throw.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start: " + type.getName());
                // setup() takes the activity through create, start, resume and making it visible.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                // Kept so the finally block tears down every activity started, even when a later
                // step fails.
                started.add(controller);
                current = controller.get();
                // A null result ends the loop: this screen started nothing within SETTLE_MS.
                intent = settle(current);
            }
            View root = current.getWindow().getDecorView().getRootView();
            List<String> texts = new ArrayList<>();
            visibleTexts(root, texts);
            System.out.println("screen reached: " + current.getClass().getName());
            System.out.println("visible texts: " + texts);
            // Maven sets basedir; outside Maven the path is relative to the working directory.
            File file = new File(System.getProperty("basedir", "."), "target/screenshots/start.png");
            file.getParentFile().mkdirs();
            // Sized to the root view; at the configured 360x640 dp and xhdpi (2x) that is about
            // 720x1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // nothing draws the views here but this: a first draw starts the image fade-ins, which
            // have played out by the second
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The first frame is cleared so faded pixels from it cannot show through the second.
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getCanonicalPath());
        } finally {
            for (ActivityController<? extends Activity> controller : started) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Runs the main looper while background work goes on; returns the next activity started, if any. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Each round takes about 100 ms (50 ms of looper time plus 50 ms sleep), so about 40
        // rounds fit in 4 s.
        long deadline = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < deadline) {
            // the main looper's clock moves too, so animations (image fades) play out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each started intent is returned only once by getNextStartedActivity.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Real time lets background threads (jobs, HTTP) get on before the next round.
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Adds non-empty texts depth first in child order; a view that is not shown hides its whole
     * subtree.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
