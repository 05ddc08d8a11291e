/*
 * Made only through Builder, which fills the fields of one instance and returns that same instance
 * from build(); transformItem then sets both pivots and one scale for both axes on each call.
 */
package com.fennevio.flashlightplanets.transform;

import android.view.View;

/**
 * Scales an item by its distance from the centre: the max scale at the centre, the min scale one
 * item width or more away, linear between.
 */
public class ScaleTransformer {

    private float maxScale;
    private float minScale;
    private Pivot.X pivotX;
    private Pivot.Y pivotY;

    /**
     * @param position the item's distance from the centre in item widths, from -1 to 1
     */
    public void transformItem(View item, float position) {
        // Both pivots must be set in the builder, or these calls throw NullPointerException.
        pivotX.setOn(item);
        pivotY.setOn(item);
        // With 1.05 and 0.8, a position of 0.4 gives 1.05 - 0.25 * 0.4 = 0.95, and ±1 gives 0.8.
        float scale = maxScale - (maxScale - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMaxScale(float maxScale) {
            transformer.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            transformer.pivotX = pivotX;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            transformer.pivotY = pivotY;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
