/*
 * Shows sticker image URIs as square cells whose side comes from the parent's height, with an
 * optional background panel behind each one. The list arrives through addItems rather than the
 * constructor. The height is captured in onCreateViewHolder and reused by every later bind. Each
 * image tap reports the bound position to the MyOnClickListener set through setOnMyClickListner.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AdapterStickers extends RecyclerView.Adapter<AdapterStickers.MyViewHolder> {
    private List<String> items;
    private MyOnClickListener mOnClickListener;
    /**
     * Side length shared by all cells; it stays 0 until the first onCreateViewHolder runs and is
     * overwritten by each later one.
     */
    int height = 0;
    private boolean flagShowBg;
    /**
     * ARGB_4444 and power-of-two downsampling keep sticker bitmaps small, and
     * resetViewBeforeLoading makes a recycled view show the loading placeholder instead of its
     * previous sticker.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            .showImageOnLoading(R.drawable.loading_sticker)
            .build();
    Activity context;

    public AdapterStickers(Activity context, boolean flagShowBg) {
        this.context = context;
        this.flagShowBg = flagShowBg;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.custom_data_view_1, parent, false);

        height = parent.getHeight();

        return new MyViewHolder(itemView);
    }

    public void addItems(List<String> items) {
        // Keeps the caller's list and rebinds every row; this has to happen before the
        // RecyclerView lays out, because getItemCount reads items directly.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ImageLoader.getInstance().displayImage(items.get(position), holder.ivImage, options);

        // A new listener is attached on each bind and reports the position this row was bound
        // with.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(position);
            }
        });


        // The cell root is resized on every bind, so all cells follow the latest captured height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
        holder.rl_item.setLayoutParams(layoutParams);
        // INVISIBLE keeps the background's space in the layout, so cells keep the same size
        // whether or not the panel shows.
        if (flagShowBg) {
            holder.ll_bg.setVisibility(View.VISIBLE);
        } else {
            holder.ll_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnMyClickListner(MyOnClickListener clickListner) {
        this.mOnClickListener = clickListner;
    }

    public interface MyOnClickListener {
        void onClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        public LinearLayout ll_bg;
        public RelativeLayout rl_item;

        public MyViewHolder(View view) {
            super(view);
            ll_bg = view.findViewById(R.id.ll_bg);
            rl_item = view.findViewById(R.id.rl_item);
            ivImage = view.findViewById(R.id.ivImage);

            // A zero height with weight 90 makes the image take a weighted share of the
            // LinearLayout's height instead of its own measured size.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 90);
            ivImage.setLayoutParams(param);

        }
    }
}
