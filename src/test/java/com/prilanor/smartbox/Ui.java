/*
 * Test helpers that drive screens the way a user would: touch drags, pulls, taps and typing. They
 * also look up rows and texts and drain started activities. Most helpers end by running the main
 * looper briefly. Waits that need network answers go through Backend.await.
 */
package com.prilanor.smartbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.HttpClient;

/**
 * Finger gestures and look-ups for the screens under test.
 */
public final class Ui {
    private Ui() {
    }

    /**
     * Drags a finger from (x, y) by (dx, dy) and lifts it.
     */
    public static void drag(View view, float x, float y, float dx, float dy) {
        // All events share one down time, so the view treats them as a single gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 10 ms apart cover the distance in equal steps. For example, dy = 300 moves
            // through y+30, y+60 and so on up to y+300.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        }
        // The finger lifts at the end point 120 ms after it went down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lets the release animation and posted callbacks run.
        idle();
    }

    /**
     * Pulls the list down from its top (refresh) or, when up is true, up from its end (load more).
     */
    public static void pull(View refreshLayout, boolean up) {
        // Assumes the list is the layout's first child.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) refreshLayout).getChildAt(0);
        if (list.getAdapter().getItemCount() > 0) {
            // An empty list is not scrolled. Otherwise it is scrolled to its last or first row, so
            // the pull starts at that edge.
            list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
            idle();
        }
        float y = refreshLayout.getHeight() / 2f;
        // 150 dp in pixels; at density 2, for example, the drag covers 300 px, negative when
        // pulling up.
        float distance = 150 * refreshLayout.getResources().getDisplayMetrics().density;
        drag(refreshLayout, 20, y, 0, up ? -distance : distance);
    }

    /**
     * Pulls to load more while the backend is out of reach, then again: the failure has ended the
     * pull and its page is asked for again, so the list comes to hold all its rows.
     */
    public static void loadMoreFailsThenComes(View refreshLayout, RecyclerView list, int all) throws Exception {
        String url = HttpClient.baseUrl;
        // Clears earlier toasts so the wait below cannot match an old one.
        ShadowToast.reset();
        Backend.offline();
        pull(refreshLayout, true);
        // The pull against the closed port must end in the app's network-error toast.
        Backend.await(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        // Restores the real server before pulling again.
        HttpClient.baseUrl = url;
        pull(refreshLayout, true);
        Backend.await(() -> list.getAdapter().getItemCount() == all);
    }

    public static void idle() {
        // 50 ms of looper time, enough for posted work but not for network answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The row at a position, laid out.
     */
    public static View row(RecyclerView list, int position) {
        // Scrolling and idling make the row get a holder; a row that is still not laid out gives
        // null here.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window from its decor view.
     */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, so key listeners do not fire but text watchers do.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the view and lets the answer, if any, come back.
     */
    public static void tap(Activity activity, int id) {
        // performClick runs the click listener at once; idle then runs anything it posted.
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Waits until the screen is started, passing over any others started before it.
     */
    public static Intent awaitStarted(Class<?> screen) throws InterruptedException {
        return awaitStarted(next -> next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()));
    }

    /**
     * Waits until an intent that matches is started, passing over any others started before it.
     */
    public static Intent awaitStarted(java.util.function.Predicate<Intent> wanted) throws InterruptedException {
        // The array carries the match out of the lambda.
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            // Intents that do not match are taken off the queue and are gone for later calls.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * FileProvider keeps its roots in a static cache, while each test has its own storage folders.
     */
    public static void freshFileProvider() throws Exception {
        // Reads the private static field by reflection; throws NoSuchFieldException if
        // FileProvider has no such field.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static Intent nextStarted() {
        // Removes and returns the oldest activity start the application recorded, or null when
        // there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
