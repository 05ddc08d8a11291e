/*
 * Runs MainActivity under Robolectric and drives it with hand-built touch events on the tgBtnFlahs
 * button and the picker carousel. Results are read from the shadow CameraManager's torch, the
 * activity's fields, the log lines InterstitialAd.show writes, and view positions and scales. Each
 * test gets a fresh activity from Launch.startApp with the frame clock paused, so the main thread
 * only moves in idle(); blinks() alone watches real time.
 */
package com.fennevio.flashlightplanets;

import static com.fennevio.flashlightplanets.Launch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CameraManager cameraManager;
    private MainActivity activity;
    private ImageView button;
    private DiscreteScrollView picker;
    /**
     * A third of the display width: the button's expected side, and the drag length of one swipe,
     * which moves one planet.
     */
    private int third;

    @Before
    public void start() throws Exception {
        // The torch state is static: an earlier test may have left it on.
        ReflectionHelpers.setStaticField(MainActivity.class, "isFlashOn", false);
        activity = Launch.startApp();
        cameraManager = Launch.cameraManager();
        button = activity.findViewById(R.id.tgBtnFlahs);
        picker = activity.findViewById(R.id.picker);
        third = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
    }

    @Test
    public void startShowsTheSunCentredAmongNinePlanetsAndASquareButton() {
        View sun = centred();
        assertEquals("Sun", text(sun, R.id.txtName));
        assertEquals("0", text(sun, R.id.txtNo));
        StringBuilder planets = new StringBuilder();
        for (AyResim ayResim : activity.ayResims) planets.append(ayResim.getNo()).append(ayResim.getName()).append(' ');
        assertEquals("0Sun 1Mercury 2Venus 3Earth 4Mars 5Jupiter 6Saturn 7Uranus 8Neptune ", planets.toString());
        assertEquals(third, button.getWidth());
        assertEquals(third, button.getHeight());
    }

    @Test
    public void eachReleaseSwitchesTheTorch() throws Exception {
        // Each tap is one release: off to on here, with drawable ay, then back off with ay2_1.
        tap();
        assertTrue(torch());
        assertEquals(R.drawable.ay, shadowOf(button.getDrawable()).getCreatedFromResId());
        tap();
        assertFalse(torch());
        assertEquals(R.drawable.ay2_1, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thePlanetSetsTheStrobeSpeedAndTheSunASteadyTorch() throws Exception {
        tap();
        // A leftward drag moves to the next planet, Mercury, with a half-period of 600 ms; two
        // rightward drags pass the Sun to Neptune at 75 ms.
        swipe(-third);
        assertEquals(600, activity.myRunner.halfPeriod);
        assertTrue(blinks());
        swipe(third);
        swipe(third);
        assertEquals(75, activity.myRunner.halfPeriod);
        assertTrue(blinks());
        swipe(-third);
        // Back on the Sun the field t is null and the torch stays lit without blinking.
        assertNull(activity.t);
        assertTrue(torch());
        assertFalse(blinks());
        swipe(-third);
        // On Mercury, switching off leaves no t and a dark torch; the tap after lights it again
        // before the activity is destroyed.
        tap();
        assertNull(activity.t);
        assertFalse(blinks());
        assertFalse(torch());
        tap();
        ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).pause().stop().destroy();
        idle(1000);
        assertFalse(blinks());
    }

    @Test
    public void swipesAndFlingsSettleWithOneItemCentredEndlessly() {
        swipe(-third);
        assertCurrent("Mercury", 1);
        // The centred item gets 1.05 and every other one 0.8, pivoted at its bottom centre.
        assertEquals(1.05f, centred().getScaleX(), 0.001f);
        assertEquals(centred().getWidth() / 2f, centred().getPivotX(), 0.001f);
        assertEquals(centred().getHeight(), centred().getPivotY(), 0.001f);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) != centred()) assertEquals(0.8f, picker.getChildAt(i).getScaleX(), 0.001f);
        }
        swipe(third);
        swipe(third);
        assertCurrent("Neptune", 8);
        // Positive velocity scrolls toward later positions; once it settles, the centred label and
        // positionInDataSet must agree.
        picker.fling(3000, 0);
        idle(3000);
        int passed = Integer.parseInt(text(centred(), R.id.txtNo)) + 1;
        assertTrue(passed > 1);
        assertEquals(passed - 1, (int) ReflectionHelpers.getField(activity, "positionInDataSet"));
    }

    @Test
    public void dragMovesTheButtonAndItSpringsBack() {
        float x = button.getX(), y = button.getY();
        touch(button, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(button, MotionEvent.ACTION_MOVE, 150, 130, 100);
        idle(100);
        assertEquals(x + 50, button.getX(), 0.5f);
        assertEquals(y + 30, button.getY(), 0.5f);
        // A layout pass in mid-drag must not change where the button returns: after release it
        // still settles at its start.
        button.requestLayout();
        idle(100);
        touch(button, MotionEvent.ACTION_UP, 150, 130, 200);
        idle(3000);
        assertEquals(x, button.getX(), 0.5f);
        assertEquals(y, button.getY(), 0.5f);
    }

    @Test
    public void everyFourthReleaseAndFifthPlanetChangeWithTheTorchOnShowTheAd() throws Exception {
        // Every fourth release shows an ad: none after three, one after the fourth.
        for (int i = 0; i < 3; i++) tap();
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        tap();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // These four changes come with the torch off and count for nothing; the next tap lights
        // it, and only the fifth change after that shows the second ad.
        for (int i = 0; i < 4; i++) swipe(-third);
        tap();
        for (int i = 0; i < 4; i++) swipe(-third);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        swipe(-third);
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        tap();
    }

    @Test
    public void theBackgroundCopiesSlideRightTogether() {
        ImageView image = activity.findViewById(R.id.imageView);
        ImageView image2 = activity.findViewById(R.id.imageView2);
        float before = image.getTranslationX();
        idle(5000);
        // In 5 s the copies slide a quarter of a width, 270 px for a 1080 px image, with image2
        // one width behind image.
        assertEquals(before + image.getWidth() / 4f, image.getTranslationX(), 1f);
        assertEquals(image.getTranslationX() - image.getWidth(), image2.getTranslationX(), 0.01f);
    }

    private void assertCurrent(String name, int realPosition) {
        assertEquals(name, text(centred(), R.id.txtName));
        assertEquals(realPosition, (int) ReflectionHelpers.getField(activity, "positionInDataSet"));
    }

    /** The carousel's item whose middle stands at the middle of the carousel. */
    private View centred() {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View item = picker.getChildAt(i);
            // left + right equals the width only when the item's middle sits exactly at the list's
            // middle, as 360 + 720 = 1080.
            if (item.getLeft() + item.getRight() == picker.getWidth()) return item;
        }
        throw new AssertionError("no item is centred");
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private boolean torch() throws Exception {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    /** Whether the torch switches on and off again within 1.5 s of real time. */
    private boolean blinks() throws Exception {
        int changes = 0;
        boolean last = torch();
        // Polls every 5 ms for up to 1.5 s and stops at two changes, so a single switch does not
        // count; at a half-period of 600 ms, on-off-on takes about 1200 ms.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end && changes < 2; Thread.sleep(5)) {
            boolean now = torch();
            if (now != last) changes++;
            last = now;
        }
        return changes >= 2;
    }

    private void tap() {
        touch(button, MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(button, MotionEvent.ACTION_UP, 10, 10, 50);
        idle(1000);
    }

    /** A slow drag across the carousel that ends still, so that it settles without a fling. */
    private void swipe(float dx) {
        float x = picker.getWidth() / 2f, y = picker.getHeight() / 2f;
        touch(picker, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(picker, MotionEvent.ACTION_MOVE, x + dx / 2, y, 100);
        touch(picker, MotionEvent.ACTION_MOVE, x + dx, y, 200);
        // Holding still for 800 ms before the release leaves the velocity tracker with no speed,
        // so no fling follows.
        touch(picker, MotionEvent.ACTION_MOVE, x + dx, y, 1000);
        touch(picker, MotionEvent.ACTION_UP, x + dx, y, 1000);
        idle(1000);
    }

    private static void touch(View view, int action, float x, float y, long after) {
        // The clock only moves in idle(), so events sent together are spaced by after alone, added
        // to the shared down time as the event time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + after, action, x, y, 0));
    }
}
