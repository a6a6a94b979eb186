/*
 * Shared helpers for the screen tests. open runs an app start method against a throwaway activity,
 * takes the intent it recorded and builds the target screen from it. launch sets up a screen and
 * then idles the main looper. stroke and tap feed synthetic down, move and up touch sequences.
 */
package learn.draw.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

/**
 * Test helper: starts a screen the way the app does, and drives it with touches.
 */
class Screens {

    /**
     * Runs the app's own start call from a plain activity, then builds the screen it asked for.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Consumer<Context> starter) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(caller);
        // Takes the first intent the starter recorded; Robolectric gives null here if the starter
        // started nothing.
        return launch(type, shadowOf(caller).getNextStartedActivity());
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Events at 0, 10 and 20 ms make one down, one move and one up; the move and the up both sit
     * at the end point, so the view sees a single straight drag.
     */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static void tap(View view, float x, float y) {
        stroke(view, x, y, x, y);
    }
}
