/*
 * Adapts a list of newMovie items to a grid of ImageViews built in code, with no layout inflation.
 * onCreateViewHolder makes a padded, width-filling image view. onBindViewHolder sets the item's
 * drawable and a click handler. That handler passes the view, the drawable id and the item id to
 * the registered listener.
 */
package com.galsarel.newcityrunner.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarel.newcityrunner.model.newMovie;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * The picture grid of the backgrounds and suits screens. A tap hands on the picture's drawable id
 * as position. The ad stand-in serves no native ad, so the grid has no ad rows.
 */
public class bgs_ofline extends RecyclerView.Adapter<bgs_ofline.PictureHolder> {
    private final Context context;
    /**
     * Typed as Object, but onBindViewHolder casts every entry to newMovie, so any other type
     * throws ClassCastException when its row is bound.
     */
    private final List<Object> items;
    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, int id);
    }

    public static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PictureHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    public bgs_ofline(Context context, List<Object> items, List<NativeAd> nativeAds) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a WRAP_CONTENT height, adjustViewBounds gives each cell the picture's aspect ratio
        // at the column width.
        image.setAdjustViewBounds(true);
        image.setPadding(4, 4, 4, 4);
        return new PictureHolder(image);
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        final newMovie movie = (newMovie) items.get(position);
        holder.image.setImageResource(movie.getImage());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // movie is captured anew on every bind, so a recycled holder reports the item it
                // now shows.
                listener.onItemClick(v, movie.getImage(), movie.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
