/*
 * Base for Robolectric tests that drive the app through real views. It tears down process-wide
 * singletons after each test and pumps the main looper while waiting for asynchronous work. It
 * also makes touches by sending MotionEvents to views. Subclasses build their own activities and
 * combine these helpers to tap, double-tap or drag, then wait for the result.
 */
package com.solsalin.babyshowerinvitation;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test in a fresh app: what the process keeps between tests (the Firebase apps, the
 * image loader) is cleared after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearProcess() {
        // Deleting every Firebase app lets the next test's application set them up again under the
        // same names.
        for (FirebaseApp app : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
            app.delete();
        }
        // destroy is called only after init, and it resets the loader so the next test can
        // configure it again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * Runs the main looper, letting background work finish, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds of 20 ms looper time plus 20 ms of real sleep, so about ten seconds at
        // most before failing.
        for (int i = 0; i < 500; i++) {
            // Moves the paused main looper's clock forward and runs what falls due, so posted and
            // delayed messages fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads, such as image loading, time to post their
            // results.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Unlike waitFor, this runs for a fixed real time with no condition. Each 10 ms of sleep moves
     * the looper 20 ms, so looper time runs ahead of wall time.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The first clickable view in the tree, itself included.
     */
    public static View clickable(View view) {
        // Searches depth first, children in order. A view matches only when a click listener is
        // set on it.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A touch that goes down at the given fractions of the view's size and lifts there.
     */
    public static void tap(View view, float fractionX, float fractionY) {
        // Coordinates are in the view's own frame; for example, 0.66 on a 300 px wide view gives x
        // = 198.
        float x = view.getWidth() * fractionX, y = view.getHeight() * fractionY;
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        // Both events share one down time, which makes them one gesture; the lift comes 10 ms
        // later.
        touch(view, time, time + 10, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Two quick taps at the middle of the view.
     */
    public static void doubleTap(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        touch(view, time, time + 10, MotionEvent.ACTION_UP, x, y);
        // The second tap starts 80 ms after the first, within the usual double-tap timeout, with
        // its own down time.
        touch(view, time + 80, time + 80, MotionEvent.ACTION_DOWN, x, y);
        touch(view, time + 80, time + 90, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * A finger put down at the middle of the view and moved by dx, dy in five steps.
     */
    public static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        touch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            // Moves in equal steps; for example, dx = 100 reaches 20, 40, 60, 80 and 100 px from
            // the start, 20 ms apart.
            touch(view, time, time + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 5, y + dy * step / 5);
        }
        touch(view, time, time + 120, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        // Sent through dispatchTouchEvent, so touch listeners and onTouchEvent see it as a real
        // touch.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once dispatch is done.
        event.recycle();
    }
}
