/*
 * Starts the backend, then launches the app's launcher activity from the manifest. It then keeps
 * following the app's own started activities until none follows within the wait. The last screen
 * is printed as its class, title and visible texts, and drawn into a PNG. The backend is stopped
 * in finally even when a screen fails to build.
 */
package com.prilanor.smartbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The app's start, run by name (README): starts the backend stand-in, launches the manifest's
 * launcher activity, follows it to the screen it settles on, prints that screen and saves a PNG of
 * it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer backend = Backend.start();
        try {
            String app = RuntimeEnvironment.getApplication().getPackageName();
            // The launcher intent comes from the manifest, so this follows whatever the app
            // declares as its entry.
            Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
            Activity screen = null;
            while (next != null) {
                // setup runs create, start, postCreate and resume. The activity class is loaded by
                // the name in the intent's component.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                // Each pass replaces screen, so after the loop it holds the screen the app stops
                // on.
                next = nextScreen(app);
            }
            print(screen);
        } finally {
            backend.stop();
        }
    }

    /**
     * The next screen of the app that the current one opens within ten seconds, or null.
     */
    private static Intent nextScreen(String app) throws InterruptedException {
        // 100 rounds of 100 ms advance the main looper by 10 s in total. The 20 ms real sleep per
        // round lets network threads answer.
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Drains the started-activity queue, skipping intents without a component or aimed at
            // other packages, such as dialers or browsers.
            for (Intent started = Ui.nextStarted(); started != null; started = Ui.nextStarted()) {
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(app)) return started;
            }
        }
        return null;
    }

    private static void print(Activity screen) throws Exception {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
        View root = screen.getWindow().getDecorView();
        // Relies on the decor view having been laid out by setup; a zero width or height makes
        // createBitmap throw. NATIVE graphics mode makes draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream does not create folders, so target must already exist.
        File file = new File("target", "start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void visibleTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out. Texts are collected depth-first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
