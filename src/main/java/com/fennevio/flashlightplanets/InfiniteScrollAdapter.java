/*
 * Reports Integer.MAX_VALUE items for any non-empty wrapped adapter, creates holders through it
 * and binds each one with the position mapped back by getRealPosition, so one set of items repeats
 * along the whole range.
 */
package com.fennevio.flashlightplanets;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Shows the wrapped adapter's items over and over in both directions. The list starts in its
 * middle, at a position whose real position is 0.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private RecyclerView.Adapter<T> adapter;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> adapter)
    {
        this.adapter = adapter;
        // The wrapped adapter's own notify calls must reach the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter)
    {
        return new InfiniteScrollAdapter<>(adapter);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.scrollToPosition(CENTER);
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return adapter.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int i) {
        adapter.onBindViewHolder(holder, getRealPosition(i));
    }

    @Override
    public int getItemCount() {
        // An empty wrapped adapter gives 0 items, so getRealPosition, which divides by the count,
        // is never asked to bind.
        return adapter.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    /**
     * The wrapped adapter's index for a position of this one. Example: with 9 items, the start
     * position gives 0 and the one before it 8.
     */
    public int getRealPosition(int adapterPosition)
    {
        int count = adapter.getItemCount();
        // Java's % keeps the sign of the left side; adding count and repeating % gives 0..count-1,
        // so with 9 items CENTER - 10 gives -1, then 8.
        return ((adapterPosition - CENTER) % count + count) % count;
    }
}
