/*
 * Each constant sets one pivot coordinate from the view's current size: CENTER half the width,
 * BOTTOM the full height, so scaling leaves the bottom edge in place.
 */
package com.fennevio.flashlightplanets.transform;

import android.view.View;

/**
 * The point of an item that a transformer scales about.
 */
public class Pivot {

    public enum X {
        CENTER;

        void setOn(View view) {
            view.setPivotX(view.getWidth() * 0.5f);
        }
    }

    public enum Y {
        BOTTOM;

        void setOn(View view) {
            view.setPivotY(view.getHeight());
        }
    }
}
