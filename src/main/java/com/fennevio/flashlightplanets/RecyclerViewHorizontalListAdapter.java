/*
 * Turns a list of AyResim entries into RecyclerView rows that show each entry's image, name and
 * number. The list is held by reference, so the caller fills or changes it and then notifies the
 * adapter. Each new view holder sizes its image to a square one third of the screen width.
 */
package com.fennevio.flashlightplanets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewHorizontalListAdapter extends RecyclerView.Adapter<RecyclerViewHorizontalListAdapter.AyViewHolder>{

    /**
     * The same list object the caller passed in, not a copy.
     */
    private List<AyResim> horizontalAyList;
    Context context;

    public RecyclerViewHorizontalListAdapter(List<AyResim> horizontalAyList,Context context)
    {
        this.horizontalAyList = horizontalAyList;
        this.context = context;
    }

    @NonNull
    @Override
    public AyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated with the parent's layout params but not attached, because RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item,viewGroup,false);

        return new AyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AyViewHolder ayViewHolder, int i) {

        // i indexes this list directly, so it must lie in 0..size-1.
        ayViewHolder.img.setImageResource(horizontalAyList.get(i).getAyResmi());
        ayViewHolder.name.setText(horizontalAyList.get(i).getName());
        ayViewHolder.no.setText(String.valueOf(horizontalAyList.get(i).getNo()));

    }

    @Override
    public int getItemCount() {
        // Zero until the caller adds items and notifies the adapter.
        return horizontalAyList.size();
    }

    public class AyViewHolder extends RecyclerView.ViewHolder{

        ImageView img;
        TextView name,no;

        public AyViewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.imageView);
            name = itemView.findViewById(R.id.txtName);
            no = itemView.findViewById(R.id.txtNo);

            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            // Reads the current display metrics into the application's metrics object before its
            // width is used.
            wm.getDefaultDisplay().getMetrics(metrics);
            float width = metrics.widthPixels;


            // On a screen 1080 pixels wide, each image becomes 360 by 360 pixels, the same size as
            // the button in MainActivity.
            float ayWidth = width/3;

            Log.d("aywidth 2",": "+ayWidth);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)ayWidth,(int)ayWidth);
            img.setLayoutParams(layoutParams);

        }
    }


}
