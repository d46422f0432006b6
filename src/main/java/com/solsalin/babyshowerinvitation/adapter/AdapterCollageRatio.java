/*
 * Shows caller-supplied Drawables as square items as tall as the parent, with ivBackground marking
 * the selected index. Drawables are set directly on the ImageView rather than loaded by URI.
 * Tapping an item reports its position to OnRatioSelectListener, then moves the highlight and
 * rebinds every row.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;

import java.util.ArrayList;

public class AdapterCollageRatio extends RecyclerView.Adapter<AdapterCollageRatio.MyViewHolder> {

    private Activity context;

    private ArrayList<Drawable> listRatio = new ArrayList<>();

    /**
     * Starts at 1, so the second drawable is highlighted before any tap. With an empty or
     * one-element list no row matches, and nothing is highlighted.
     */
    private int position = 1;

    public AdapterCollageRatio(Activity context, ArrayList<Drawable> listRatio) {
        this.context = context;
        this.listRatio = listRatio;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collage, parent, false);
        int height = parent.getHeight();
        // The parent's height is used for both sides, giving square items.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(height, height);
        view.setLayoutParams(rl);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.imageView.setImageDrawable(listRatio.get(position));
        // this.position is the stored selection; the bare position is the row being bound.
        if (this.position == position) {
            holder.ivBackground.setVisibility(View.VISIBLE);
        } else {
            holder.ivBackground.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return listRatio != null ? listRatio.size() : 0;
    }

    public void setOnRatioSelectListener(OnRatioSelectListener onRatioSelectListener) {
        this.onRatioSelectListener = onRatioSelectListener;
    }

    private OnRatioSelectListener onRatioSelectListener;

    public interface OnRatioSelectListener {
        void onRatioSelect(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        ImageView ivBackground;
        RelativeLayout rlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            ivBackground = itemView.findViewById(R.id.ivBackground);
            rlParent = itemView.findViewById(R.id.rlParent);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageView:
                    // The callback runs first, then the new index is stored and all rows are
                    // redrawn. A listener must be set beforehand because it is called unchecked.
                    onRatioSelectListener.onRatioSelect(getAdapterPosition());
                    position = getAdapterPosition();
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
