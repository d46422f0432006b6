/*
 * Shows card images in a list, loading each URI from a caller-supplied list through the shared
 * Universal Image Loader instance with memory and disk caching and a thumb_loading placeholder.
 * Each item view is sized from the screen width that WRCommon reports. A tap on an item's
 * rl_layout reports that item's adapter position to the registered OnCardSelectListener. The list
 * is kept by reference, so a caller that changes it must call the RecyclerView notify methods.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import imageone.wideredlib.WRCommon;

import java.util.ArrayList;

public class AdapterCards extends RecyclerView.Adapter<AdapterCards.MyViewHolder> {

    private Activity context;

    /**
     * Replaced in the constructor by the caller's list; a null list gives zero items instead of
     * failing in getItemCount.
     */
    private ArrayList<String> listCards = new ArrayList<>();

    /**
     * Shared by every bind: cache in memory and on disk, apply EXIF orientation, decode as
     * ARGB_8888, and show thumb_loading while an image loads.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .resetViewBeforeLoading(false).considerExifParams(true).showImageOnLoading(R.drawable.thumb_loading)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build();

    private WRCommon wrCommon;

    public AdapterCards(Activity context, ArrayList<String> listCards) {
        this.context = context;
        this.listCards = listCards;
        wrCommon = new WRCommon(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        // Three cards per row with a small gap, keeping a 200:285 aspect ratio
        int width = (wrCommon.getScreenSizeInPixels()[0] / 3) - (wrCommon.getScreenSizeInPixels()[0] / 50);
        // Worked example on a 1080-pixel-wide screen: width = 1080 / 3 - 1080 / 50 = 360 - 21 =
        // 339, and height = 339 * 285 / 200 = 96615 / 200 = 483 after integer division.
        int height = ((width * 285) / 200);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        view.setLayoutParams(rl);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The position indexes straight into listCards, and the string is handed to the loader as
        // an image URI.
        ImageLoader.getInstance().displayImage(listCards.get(position), holder.imageView, options);
    }

    @Override
    public int getItemCount() {
        return listCards != null ? listCards.size() : 0;
    }

    public void setOnCardSelectListener(OnCardSelectListener onCardSelectListener) {
        this.onCardSelectListener = onCardSelectListener;
    }

    /**
     * Must be set before the first tap, because onClick calls it without a null check.
     */
    private OnCardSelectListener onCardSelectListener;

    public interface OnCardSelectListener {
        void onCardSelect(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        RelativeLayout rl_layout;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            rl_layout = itemView.findViewById(R.id.rl_layout);
            rl_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_layout:
                    // getAdapterPosition is read at tap time, so the callback gets the item's
                    // current place in the adapter rather than the position it had when bound.
                    onCardSelectListener.onCardSelect(getAdapterPosition());
                    break;
            }
        }
    }
}
