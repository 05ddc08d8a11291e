/*
 * Test helpers: startApp registers a camera, pauses the frame clock and starts MainActivity, and
 * cameraManager and idle serve MainActivityTest too. The start test prints the visible view tree,
 * one indented line per view with its id name, screen position, size, scale, text and image
 * resource, then the torch state of camera "0".
 */
package com.fennevio.flashlightplanets;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Starts the app as a phone would (the README's start command) and prints its screen as text.
 * The phone's torch is Robolectric's camera manager, with the one camera "0" a phone has.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        print(activity.getWindow().getDecorView(), "");
        System.out.println("torch on: " + shadowOf(cameraManager()).getTorchMode("0"));
    }

    /** Registers the phone's camera with its torch off, starts the app and lets a second pass. */
    static MainActivity startApp() throws Exception {
        // The camera must be registered before its torch mode is set or read.
        shadowOf(cameraManager()).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Gives "0" a recorded torch state, so getTorchMode has a value to read before the app
        // ever switches it.
        cameraManager().setTorchMode("0", false);
        // Animation frames come as the clock runs, as on a phone.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted layout passes and a second of frames run before a test looks at the views.
        idle(1000);
        return activity;
    }

    static CameraManager cameraManager() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    /** Lets time pass on the main thread, a frame at a time. */
    static void idle(long millis) {
        // Steps of 10 ms let frame callbacks run one by one as the paused clock advances; a length
        // not a multiple of 10 rounds up, so 15 ms gives two steps.
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String line = indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight();
        if (view.getScaleX() != 1f) line += " scale " + view.getScaleX();
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int drawable = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (drawable > 0) line += " shows " + view.getResources().getResourceEntryName(drawable);
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
