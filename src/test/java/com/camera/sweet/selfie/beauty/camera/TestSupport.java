/*
 * Helpers shared by the tests. Navigation goes through Robolectric's record of started intents.
 * idleUntil pumps the main looper for results that other threads post to it. The touch helpers
 * build down, move and up events and dispatch them straight to a view.
 */
package com.camera.sweet.selfie.beauty.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.camera.sweet.selfie.beauty.camera.activity.HomeActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests share: starting a screen from the home screen, waiting, touching. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clicks a home screen button and starts the activity it asks for. */
    public static <T extends Activity> T startFromHome(int buttonId, Class<T> expected) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // performClick runs the button's listener synchronously, which records the started intent
        // for startNext.
        home.findViewById(buttonId).performClick();
        return startNext(home, expected);
    }

    /** Starts the activity that the given one asked for last, checking its class. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // The returned intent is removed from Robolectric's record, so each call uses up one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // Compares exact class names, so a subclass of expected fails; the message shows what was
        // actually started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for work that other threads post to it. */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time; the 20 ms sleep between idles gives other threads time
        // to post their work.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idle() runs only the work already queued, so it is repeated until the condition
            // holds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A finger going down at (x1, y1) and up at (x2, y2) after the given time. */
    public static void touch(View view, float x1, float y1, float x2, float y2, long millis) {
        touchAt(view, SystemClock.uptimeMillis(), x1, y1, x2, y2, millis);
    }

    /** The same, with the finger going down at the given time. */
    public static void touchAt(View view, long down, float x1, float y1, float x2, float y2, long millis) {
        // Event times are uptime milliseconds; the last argument is the meta state, zero here.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // A move is sent only when the points differ, at the midpoint and half the duration: from
        // (0,0) to (100,40) over 300 ms it lands at (50,20) at 150 ms.
        if (x1 != x2 || y1 != y2) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A tap at the centre of a child of the parent, dispatched to the parent. */
    public static void tapChild(View parent, View child) {
        // The centre is in the parent's coordinates, taken from the child's layout position: a
        // child 100 wide at left 20 gives x 70.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // 50 ms with no movement reads as a tap, well under the system's long-press timeout.
        touch(parent, x, y, x, y, 50);
    }
}
