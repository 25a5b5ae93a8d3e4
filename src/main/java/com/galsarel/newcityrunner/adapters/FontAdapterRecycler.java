/*
 * Lists font samples, each drawn in its own typeface, and highlights the last tapped one. A tap
 * passes the model to the ClickListenerF set through setOnItemClickListenerF, stores the position
 * in the static row_index and rebinds all rows. Only that row then gets the fonthighlighted border
 * and the slide_bottom animation.
 */
package com.galsarel.newcityrunner.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.newcityrunner.R;
import com.galsarel.newcityrunner.model.FontRecyclerModel;

import java.util.List;

public class FontAdapterRecycler extends RecyclerView.Adapter<FontAdapterRecycler.MyViewHolder> {

    private List<FontRecyclerModel> fontsModels;
    public ClickListenerF<FontRecyclerModel> clickListener;

    /**
     * Static across instances; the constructor sets it to -1, so no font starts highlighted.
     */
    public static int row_index;
    /**
     * Reloaded in each holder's constructor and shared by all rows.
     */
    Animation scaleUp;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewFonts;
        LinearLayout fontsBorder;

        public MyViewHolder(View view) {
            super(view);

            fontsBorder = view.findViewById(R.id.fonts_border);
            textViewFonts = view.findViewById(R.id.fonts_txt);
            scaleUp = AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_bottom);

        }
    }


    public FontAdapterRecycler(List<FontRecyclerModel> fontsModels) {
        this.fontsModels = fontsModels;
        row_index = -1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fonts_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final FontRecyclerModel fontRecyclerModel = fontsModels.get(position);

        holder.textViewFonts.setText(fontRecyclerModel.getmFontsStyles());
        holder.textViewFonts.setTypeface(fontRecyclerModel.getTf());
        holder.textViewFonts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onItemClickF(fontRecyclerModel);
                // This is the position captured at bind time; rebinding everything moves the
                // highlight from the previous row to this one.
                row_index = position;
                notifyDataSetChanged();
            }
        });
        if (row_index == position) {
            holder.textViewFonts.startAnimation(scaleUp);
            holder.fontsBorder.setBackgroundResource(R.drawable.fonthighlighted);
        } else {
            holder.fontsBorder.setBackgroundResource(R.drawable.button_shadow);
        }


    }

    @Override
    public int getItemCount() {
        return fontsModels.size();
    }

    /**
     * Register the listener before the list can be tapped, because onClick calls it directly.
     */
    public void setOnItemClickListenerF(ClickListenerF<FontRecyclerModel> clickListener) {

        this.clickListener = clickListener;
    }

    /**
     * Callback that receives the model of the tapped font row.
     */
    public interface ClickListenerF<TF> {
        void onItemClickF(TF item);
    }


}
