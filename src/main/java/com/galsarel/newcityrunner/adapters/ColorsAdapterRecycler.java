/*
 * Binds a list of color swatches into circular image items and marks the last tapped one. A tap
 * forwards its model to the registered ClickListenercolor, stores the position in the static
 * row_index and rebinds every row. The chosen row then gets the header_bg frame and the
 * slide_bottom animation, while the other rows get the plain shadow.
 */
package com.galsarel.newcityrunner.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.interfaces.ClickListenercolor;
import com.galsarel.newcityrunner.model.ColorRecyclerModel;

import java.util.List;

public class ColorsAdapterRecycler extends RecyclerView.Adapter<ColorsAdapterRecycler.MyViewHolder> {
    /**
     * Static, so shared by every instance; each constructor resets it to -1, which means no row is
     * highlighted.
     */
    public static int row_index;
    private List<ColorRecyclerModel> colorlistgrid;
    public ClickListenercolor<ColorRecyclerModel> clickListener;
    /**
     * Reloaded in each holder's constructor and shared by all rows.
     */
    Animation scaleUp;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imagecolor1);
            relativeLayout = view.findViewById(R.id.change_backgroudid9);
            scaleUp = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_bottom);
            relativeLayout.invalidate();
        }
    }


    public ColorsAdapterRecycler(List<ColorRecyclerModel> colorlistgrid) {
        this.colorlistgrid = colorlistgrid;
        row_index = -1;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.maincircularview, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ColorRecyclerModel colorRecModel = colorlistgrid.get(position);

        holder.image.setImageResource(colorRecModel.getmColor());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickListener.onItemClick(colorRecModel);
                // position is the value captured at bind time; notifyDataSetChanged then rebinds
                // all rows, so the old highlight is cleared and the new one is drawn.
                row_index = position;
                notifyDataSetChanged();
            }
        });
        if (row_index == position) {

            holder.relativeLayout.setBackgroundResource(R.drawable.header_bg);
            holder.image.startAnimation(scaleUp);
        } else {

            holder.relativeLayout.setBackgroundResource(R.drawable.circular_button_shadow);
        }

    }

    @Override
    public int getItemCount() {
        return colorlistgrid.size();
    }

    /**
     * Must be called before any tap, since onClick invokes the listener without a null check.
     */
    public void setOnItemClickListener(ClickListenercolor<ColorRecyclerModel> clickListener) {

        this.clickListener = clickListener;
    }

}
