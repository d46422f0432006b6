/*
 * Shows saved cards as a grid of fixed-size thumbnails and sends taps to a listener. Each row view
 * is sized from the screen size when it is created, then bound to the thumbnail of the CardData at
 * its position. A tap on the row, its edit icon or its delete icon passes the holder's adapter
 * position to the single OnCardSelectListener given to setOnCardSelectListener, which has to be
 * set before the user can tap.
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
import com.solsalin.babyshowerinvitation.data.CardData;

import imageone.wideredlib.WRCommon;

import java.util.ArrayList;

public class AdapterSaveCards extends RecyclerView.Adapter<AdapterSaveCards.MyViewHolder> {
    private OnCardSelectListener onCardSelectListener;
    /**
     * The constructor replaces this empty default with the caller's list, so the adapter reads
     * that list directly and a null list shows zero items.
     */
    private ArrayList<CardData> files = new ArrayList<>();
    private Activity context;
    private WRCommon wrCommon;

    public AdapterSaveCards(Activity context, ArrayList<CardData> files) {
        this.context = context;
        this.files = files;
        wrCommon = new WRCommon(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_saved_layout, parent, false);

        // The cell width is a third of the first value from getScreenSizeInPixels, in integer
        // division, minus a 10 px margin; for 1080 that is 360 - 10 = 350.
        int width = (wrCommon.getScreenSizeInPixels()[0] / 3) - 10;
        // The height divides the same value by 2.11 in floating point and truncates only at the
        // end, so 1080 gives 511.85 - 10 = 501.
        int height = (int) (((wrCommon.getScreenSizeInPixels()[0]) / 2.11) - 10);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        itemView.setLayoutParams(layoutParams);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The bitmap is produced by CardData.getThumbBitmap on every bind, including when a
        // recycled holder is rebound.
        holder.imageView.setImageBitmap(files.get(position).getThumbBitmap(context));


    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    public void setOnCardSelectListener(OnCardSelectListener onCardSelectListener) {
        this.onCardSelectListener = onCardSelectListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView, ivEdit, ivDelete;
        RelativeLayout rl_layout;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            ivEdit = view.findViewById(R.id.ivEdit);
            ivDelete = view.findViewById(R.id.ivDelete);
            rl_layout = view.findViewById(R.id.rl_layout);


            rl_layout.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            ivEdit.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // All three views share this holder as their click listener, so the clicked view's id
            // picks the callback.
            switch (v.getId()) {
                case R.id.rl_layout:
                    onCardSelectListener.onCardSelect(getAdapterPosition());
                    break;
                case R.id.ivEdit:
                    onCardSelectListener.onEdit(getAdapterPosition());
                    break;
                case R.id.ivDelete:
                    onCardSelectListener.onDelete(getAdapterPosition());
                    break;

            }
        }
    }

    public interface OnCardSelectListener {
        void onCardSelect(int position);

        void onDelete(int pos);

        void onEdit(int pos);
    }
}
