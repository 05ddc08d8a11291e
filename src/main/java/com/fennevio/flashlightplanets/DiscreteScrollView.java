/*
 * Puts a horizontal LinearLayoutManager and a SnapHelper on this RecyclerView, so scrolling ends
 * with an item centred. Every layout and scroll step hands each child's clamped distance from the
 * centre to the ScaleTransformer, if one is set. When scrolling goes idle, the snapped view's
 * adapter position is compared with currentPosition, and on a change every OnItemChangedListener
 * is told, in order of registration.
 */
package com.fennevio.flashlightplanets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.fennevio.flashlightplanets.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that settles with one item centred, the current item, after every swipe or
 * fling. It starts with the adapter's first laid out item centred.
 */
public class DiscreteScrollView extends RecyclerView {

    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformer itemTransformer;
    private List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    /**
     * NO_POSITION until the first layout that has children; after that it holds the adapter
     * position of the item last settled in the centre.
     */
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * true lets a fling pass several items before it settles; false moves one item a swipe.
     */
    public void setSlideOnFling(boolean slideOnFling) {
        // Detach first: a RecyclerView holds one fling listener, and attaching a second helper
        // while the old one still holds it throws IllegalStateException.
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        onItemChangedListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentPosition == NO_POSITION && getChildCount() > 0) {
            // The first layout puts the start item at the left edge: move it to the centre.
            View first = getChildAt(0);
            currentPosition = getChildAdapterPosition(first);
            // The snap distance is child centre minus list centre: for a 1080-pixel list whose
            // first item spans 0..360 it is 180 - 540 = -360, and scrolling by it moves the
            // content 360 pixels right. Because currentPosition already holds this item, settling
            // on it later tells no listener.
            int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, first);
            scrollBy(distance[0], distance[1]);
        }
        transformItems();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state is checked; while dragging or settling, or with no snap view,
        // nothing happens.
        View centred = state == SCROLL_STATE_IDLE ? snapHelper.findSnapView(layoutManager) : null;
        if (centred == null) return;
        int position = getChildAdapterPosition(centred);
        if (position == currentPosition) return;
        currentPosition = position;
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(getChildViewHolder(centred), position);
        }
    }

    /**
     * Gives each child its distance from the centre in item widths, clamped to -1..1.
     */
    private void transformItems() {
        if (itemTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: with centre 540, a 360-wide child at 720..1080 gives (900 - 540) / 360 = 1;
            // anything further is clamped and gets the same scale.
            float position = ((child.getLeft() + child.getRight()) / 2f - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    public interface OnItemChangedListener {
        void onCurrentItemChanged(@Nullable ViewHolder viewHolder, int adapterPosition);
    }
}
