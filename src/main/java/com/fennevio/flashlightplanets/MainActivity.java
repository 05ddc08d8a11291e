/*
 * Runs a flashlight screen made of three parts: an endlessly wrapping picker of nine bodies, a
 * draggable button that springs back and toggles the camera torch, and a looping background slide.
 * When the torch is on and the first picker item is selected, the light stays steady. For any
 * other item it blinks on a background thread, and the half period grows as the item index falls,
 * from 75 ms to 600 ms. Button releases and picker changes both go through turnOnOff, which
 * restarts the strobe for the current item. Counters of releases and of picker changes trigger an
 * interstitial from the ad manager.
 */
package com.fennevio.flashlightplanets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fennevio.flashlightplanets.transform.Pivot;
import com.fennevio.flashlightplanets.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements DiscreteScrollView.OnItemChangedListener{

    DiscreteScrollView scrollView;
    RecyclerViewHorizontalListAdapter ayAdapter;
    List<AyResim> ayResims = new ArrayList<>();

    InfiniteScrollAdapter infiniteAdapter;
    ConstraintLayout ekran;
    ImageView flash;
    SeekBar seekBar;
    private ImageView image;
    private ImageView image2;
    private ValueAnimator animator;

    private CameraManager cameraManager;
    private String cameraId;

    // posizyon bilgisi
    private int positionInDataSet = 0;
    /**
     * Static, so its value outlives this activity instance and is shared with any other instance
     * of it. toggleFlash flips it, and turnOnOff reads it to choose strobe, steady light or off.
     */
    private static boolean isFlashOn = false;
    /**
     * Counts button releases. At 4 it triggers an interstitial and resets.
     */
    private int flashSayac = 0;
    /**
     * Counts picker changes made while the torch is on. At 5 it triggers an interstitial and
     * resets.
     */
    private int planetSayac = 0;

    // Reklam
    AdManager reklam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        reklam = new AdManager(this);
        reklam.createGecis();

        scrollView = findViewById(R.id.picker);

        backImgAnim();

        ayAdapter = new RecyclerViewHorizontalListAdapter(ayResims, getApplicationContext());
        // The list adapter is wrapped so the picker cycles endlessly. The positions it reports
        // must be mapped back with getRealPosition before they can index the nine items.
        infiniteAdapter = InfiniteScrollAdapter.wrap(ayAdapter);
        scrollView.setAdapter(infiniteAdapter);
        scrollView.setSlideOnFling(true);

        // The centered item grows to 105% and the side items shrink to 80%, each scaled about its
        // bottom center.
        scrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        scrollView.addOnItemChangedListener(this);

        // The list is filled after the adapter is attached, so ayListesi must notify the adapter
        // of the change.
        ayListesi();

        imageViewDragSpringAnimation();

        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first camera id reported. If access fails, cameraId stays null.
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the animator stops its update listener, and turnOff ends any strobe thread
        // before the activity goes.
        animator.cancel();
        turnOff();
        super.onDestroy();
    }


    private void backImgAnim()
    {
        image = findViewById(R.id.imageView);
        image2 = findViewById(R.id.imageView2);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // 20 sec
        animator.setDuration(20000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress runs from 0 to 1 every 20 s. With width 1000 and progress 0.5, image
                // sits at 500 and image2 at -500, so together the two images cover the whole
                // width.
                final float progress = (float) animation.getAnimatedValue();
                final float width = image.getWidth();
                final float translationX = width * progress;
                image.setTranslationX(translationX);
                image2.setTranslationX(translationX - width);
            }
        });
        animator.start();
    }

    private void ayListesi()
    {
        // The third argument equals each item's list index, 0 to 8. Index 0 is the steady-light
        // item in turnOnOff, and 1 to 8 set strobe speeds through inValue.
        ayResims.add(new AyResim(R.drawable.gunes,getString(R.string.Gunes),0));
        ayResims.add(new AyResim(R.drawable.merkur,getString(R.string.Merkur),1));
        ayResims.add(new AyResim(R.drawable.venus,getString(R.string.Venus),2));
        ayResims.add(new AyResim(R.drawable.dunya,getString(R.string.Dunya),3));
        ayResims.add(new AyResim(R.drawable.mars,getString(R.string.Mars),4));
        ayResims.add(new AyResim(R.drawable.jupiter,getString(R.string.Jupiter),5));
        ayResims.add(new AyResim(R.drawable.saturn,getString(R.string.Saturn),6));
        ayResims.add(new AyResim(R.drawable.uranus,getString(R.string.Uranus),7));
        ayResims.add(new AyResim(R.drawable.neptune,getString(R.string.Neptune),8));

        ayAdapter.notifyDataSetChanged();
    }
    /**
     * Springs that pull the button back to its laid-out spot after a drag.
     */
    private SpringAnimation xAnimation, yAnimation;
    private void imageViewDragSpringAnimation()
    {
        flash = findViewById(R.id.tgBtnFlahs);

        // The division is done in integers before the result becomes a float, so a width of 1080
        // gives 360, and so does 1081.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        float ayWidth = width/3;
        Log.d("aywidth",": "+ayWidth);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)ayWidth,(int)ayWidth);
        flash.setLayoutParams(layoutParams);
        // The rule is added to the params object the view now holds, so it still takes effect at
        // the next layout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        // Fires on every layout pass. Each time it replaces both springs with ones that rest at
        // the button's laid-out spot, wherever a drag has moved it.
        flash.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        flash.setOnTouchListener(touchListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout() {
                    xAnimation = createSpringAnimation(flash,
                            SpringAnimation.X, flash.getLeft(),
                            SpringForce.STIFFNESS_MEDIUM, SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
                    yAnimation = createSpringAnimation(flash,
                            SpringAnimation.Y, flash.getTop(),
                            SpringForce.STIFFNESS_MEDIUM, SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
                }
            };

    private float dX;
    private float dY;

    private View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Stores the offset between the view's top-left corner and the finger in
                    // screen coordinates, so the view moves with the finger without jumping to it.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    // The springs are stopped so they don't pull the view back while it is being
                    // dragged.
                    xAnimation.cancel();
                    yAnimation.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Zero duration makes each move immediate.
                    flash.animate()
                            .x(event.getRawX() + dX)
                            .y(event.getRawY() + dY)
                            .setDuration(0)
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                    // Every release counts, even one that ends a drag, and each release toggles
                    // the torch.
                    flashSayac++;
                    // Sends the view back to where layout placed it.
                    xAnimation.start();
                    yAnimation.start();

                    toggleFlash();
                    // After toggleFlash, this starts the strobe for the current item, or a steady
                    // light on item 0, or stops the strobe if the torch was toggled off.
                    turnOnOff();

                    if (flashSayac == 4) {
                        reklam.GecisGoster();
                        reklam.GecisTekrarYukle();
                        flashSayac = 0;
                    }

                    break;
                default:
                    break;
            }
            // Consuming every event keeps DOWN, MOVE and UP all coming to this listener.
            return true;
        }
    };

    /**
     * Builds a spring that drives the property toward finalPosition, but does not start it.
     */
    public SpringAnimation createSpringAnimation(View view,
                                                 DynamicAnimation.ViewProperty property, float finalPosition,
                                                 float stiffness, float dampingRatio) {
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce springForce = new SpringForce(finalPosition);
        springForce.setStiffness(stiffness);
        springForce.setDampingRatio(dampingRatio);
        animation.setSpring(springForce);
        return animation;
    }




    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // isflash true sa saysçı artsın
        if (isFlashOn) planetSayac++;

        // adaptör Position
        positionInDataSet = infiniteAdapter.getRealPosition(adapterPosition);

        // Restarts the strobe so its speed matches the newly selected item.
        turnOnOff();

        if (planetSayac == 5) {
            reklam.GecisGoster();
            reklam.GecisTekrarYukle();
            planetSayac = 0;
        }
    }

    /**
     * Maps items 1..8 to 8..1, and anything else, item 0 included, to 0. MyRunner multiplies this
     * by 75 ms, so item 1 blinks with 600 ms halves and item 8 with 75 ms halves. Item 0 gets 0,
     * which makes run return at once.
     */
    private int inValue(int pos)
    {
        int x = 0;
        switch (pos)
        {
            case 1:
                x = 8;
                break;
            case 2:
                x = 7;
                break;
            case 3:
                x = 6;
                break;
            case 4:
                x = 5;
                break;
            case 5:
                x = 4;
                break;
            case 6:
                x = 3;
                break;
            case 7:
                x = 2;
                break;
            case 8:
                x = 1;
                break;
            default:
                break;
        }

        return x;

    }


    public void turnOnOff()
    {
        // Trace: if the torch was just toggled on with item 3 selected, turnOff finds no thread,
        // and turnOn starts a runner with 6*75 = 450 ms on and 450 ms off.
        if (isFlashOn)
        {
            if (positionInDataSet == 0)
            {
                // For item 0 the strobe is stopped, then isFlashOn is cleared, so toggleFlash sets
                // it back to true and turns the torch on steadily with the on icon.
                turnOff();
                isFlashOn = false;
                toggleFlash();
            }
            else
            {
                turnOff();
                turnOn();
            }
        }

        // Reached when the torch was toggled off. turnOff stops any strobe still running.
        if (!isFlashOn)
        {
            turnOff();
        }
    }


    /**
     * The runner reads positionInDataSet when it is constructed, so its speed is fixed for the
     * thread's life. The thread is only created here, and turnOn starts it.
     */
    private void startRunner(){
        myRunner = new MyRunner();
        t = new Thread(myRunner);
    }

    Thread t;
    MyRunner myRunner;

    public class MyRunner implements Runnable{
        boolean stopRunning;
        /**
         * Milliseconds the torch stays on, and then off, in each cycle.
         */
        int halfPeriod;

        public MyRunner(){
            halfPeriod = inValue(positionInDataSet)*75;
            stopRunning = false;
        }

        @Override
        public void run() {
            try
            {
                // Item 0 yields 0, so there is no blinking.
                if (halfPeriod == 0) return;

                while(!stopRunning)
                {
                    flashOpen();

                    // turnOff interrupts this sleep and waits for this thread to end. The exception
                    // ends the loop through the catch.
                    Thread.sleep(halfPeriod);
                    flashClose();
                    Thread.sleep(halfPeriod);
                }
            }
            catch (Exception e){}

        }
    }

    long time;

    /**
     * Stops the strobe and waits for its thread to end, then switches the torch off. isFlashOn is
     * left unchanged. With no thread running it does nothing.
     */
    private void turnOff ()
    {

        if (t != null)
        {
            myRunner.stopRunning = true;
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An interrupt during an on phase can leave the torch lit, so the torch is switched
            // off only after the thread has ended.
            flashClose();
            // Clearing t makes a second turnOff do nothing.
            t = null;
        }
    }

    private void turnOn()
    {
        // Both callers run turnOff first, so the previous thread has ended before t is replaced.
        startRunner();
        t.start();

    }
    private void flashClose()
    {
        try {
            // Failures are only logged, and callers carry on unchanged.
            cameraManager.setTorchMode(cameraId,false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    private void flashOpen()
    {
        try {
            cameraManager.setTorchMode(cameraId,true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    private void toggleFlash()
    {
        // Flips the torch and the button's icon together. isFlashOn is inverted last, so this
        // branch tests the old state.
        if (!isFlashOn)
        {
            flashOpen();
            flash.setImageResource(R.drawable.ay);
        }
        else
        {
            flashClose();
            flash.setImageResource(R.drawable.ay2_1);
        }
        isFlashOn = !isFlashOn;
    }
}
