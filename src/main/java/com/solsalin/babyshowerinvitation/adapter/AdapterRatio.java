/*
 * Displays SVG asset icons as square tiles: each path in the list given to addItems is parsed with
 * svgandroid and shown as a picture drawable. The tile side comes from the parent's height, which
 * is saved in a shared field when view holders are created and reused in every bind. A tap on an
 * icon passes the bound position to the MyOnClickListener set via setOnMyClickListner. The flag
 * given at construction decides for all tiles whether ll_bg shows. addItems must run before the
 * adapter is asked for its size, because getItemCount reads the list without a null check.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AdapterRatio extends RecyclerView.Adapter<AdapterRatio.MyViewHolder> {

    private List<String> items;
    private MyOnClickListener mOnClickListener;
    /**
     * Parent height saved by the latest onCreateViewHolder; it starts at 0, and binding uses it
     * for both tile dimensions.
     */
    int height = 0;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
            .showImageOnLoading(R.drawable.loading_sticker).build();
    Activity context;
    /**
     * Fixed at construction; it applies to every tile alike.
     */
    private boolean flagShowBg;

    public AdapterRatio(Activity context, boolean flagShowBg) {
        this.context = context;
        this.flagShowBg = flagShowBg;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.custom_data_view_1, parent, false);
        height = parent.getHeight();
        return new MyViewHolder(view);
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void addItems(List<String> stickers) {
        items = stickers;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_bg;
        public RelativeLayout rl_item;
        public ImageView ivImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            rl_item = itemView.findViewById(R.id.rl_item);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            // The SVG is parsed again on every bind. Entries must be asset paths relative to the
            // assets root.
            SVG svg_icon = SVGParser.getSVGFromAsset(context.getAssets(), items.get(position));
            holder.ivImage.setImageDrawable(svg_icon.createPictureDrawable());
            // Picture drawables need software rendering
            holder.ivImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            // On failure the error is only logged, so a recycled tile keeps the drawable from its
            // earlier bind.
            Log.e("SVG ERROR", e.toString());
        }
        // A new listener is attached on every bind and captures this bind's position, not a later
        // adapter position. mOnClickListener is read at tap time and must be non-null then.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(position);
            }
        });
        // Example: a 120-pixel-tall parent gives a 120 by 120 rl_item.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(height, height);
        holder.rl_item.setLayoutParams(rl);
        if (flagShowBg) {
            holder.ll_bg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps ll_bg's space in the layout, so tiles measure the
            // same whichever way the flag is set.
            holder.ll_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnMyClickListner(MyOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface MyOnClickListener {
        void onClick(int position);
    }
}
