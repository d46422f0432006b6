package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.util.Log;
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

public class AdapterCollage extends RecyclerView.Adapter<AdapterCollage.MyViewHolder> {

    private Activity context;

    private ArrayList<String> listCollage = new ArrayList<>();

    /**
     * Index of the highlighted item, starting at 0. onBindViewHolder reads it as this.position
     * because its parameter has the same name.
     */
    private int position = 0;

    private String folderName;

    public AdapterCollage(Activity context, ArrayList<String> listCollage, String folderName) {
        this.context = context;
        this.listCollage = listCollage;
        this.folderName = folderName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collage, parent, false);
        int height = parent.getHeight();
        Log.e(context.getLocalClassName(), "height: " + height);
        // Both dimensions use the parent's height, so each item is a square sized to the strip.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(height, height);
        view.setLayoutParams(rl);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage("assets://Collages/" + folderName + "/" + listCollage.get(position), holder.imageView, Constants.options);

        // Visibility is set in both branches so a recycled row never keeps a stale highlight.
        if (this.position == position) {
            holder.ivBackground.setVisibility(View.VISIBLE);
        } else {
            holder.ivBackground.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return listCollage != null ? listCollage.size() : 0;
    }

    public void setOnRatioSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(int position);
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
                    // The callback fires before the highlight moves. notifyDataSetChanged then
                    // redraws every row against the new index.
                    onItemSelectListener.onItemSelect(getAdapterPosition());
                    position = getAdapterPosition();
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
