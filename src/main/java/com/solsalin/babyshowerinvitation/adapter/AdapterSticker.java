/*
 * Lists sticker image URIs as square cells loaded through Universal Image Loader and reports taps
 * to a listener. Each cell takes its width and height from the parent's height at creation time.
 * Each bind hands the string at that position to the shared ImageLoader with Constants.options. A
 * tap on the cell's root layout passes its adapter position to the OnStickerSelectListener set
 * beforehand.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.utils.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdapterSticker extends RecyclerView.Adapter<AdapterSticker.MyViewHolder> {
    private OnStickerSelectListener onStickerSelectListener;
    private ArrayList<String> listSticker = new ArrayList<>();
    private Activity context;

    public AdapterSticker(Activity context,ArrayList<String> listSticker) {
        this.context = context;
        this.listSticker = listSticker;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_sticker, parent, false);

        // Both sides use the parent's current height, so a 200 px high strip gives 200 x 200
        // cells; the parent needs to be laid out already for this to be nonzero.
        int height = parent.getHeight();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height);
        itemView.setLayoutParams(layoutParams);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The loader fetches and caches asynchronously, and ImageLoader has to be initialised
        // before the first bind.
        ImageLoader.getInstance().displayImage(listSticker.get(position), holder.imageView, Constants.options);
    }

    @Override
    public int getItemCount() {
        return listSticker != null ? listSticker.size() : 0;
    }

    public void setOnStickerSelectListener(OnStickerSelectListener onCardSelectListener) {
        this.onStickerSelectListener = onCardSelectListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        RelativeLayout rl_layout;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            rl_layout = view.findViewById(R.id.rl_layout);


            rl_layout.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Only the root layout registers this listener, so the switch has a single case.
            switch (v.getId()) {
                case R.id.rl_layout:
                    onStickerSelectListener.onStickerSelect(getAdapterPosition());
                    break;

            }
        }
    }

    public interface OnStickerSelectListener {
        void onStickerSelect(int position);

    }
}
