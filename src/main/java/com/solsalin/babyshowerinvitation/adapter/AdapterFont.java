/*
 * Presents one sample text per font file name, drawing each row's TextView in a typeface built
 * from assets under Font/. Rows take a fixed fraction of the parent's width and its full height. A
 * tap on the text reports the row position to OnFontSelectListener. No selected state is kept in
 * this adapter.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;

import java.util.ArrayList;

public class AdapterFont extends RecyclerView.Adapter<AdapterFont.MyViewHolder> {

    private Activity context;

    private ArrayList<String> listFont = new ArrayList<>();

    public AdapterFont(Activity context, ArrayList<String> listFont) {
        this.context = context;
        this.listFont = listFont;
        Log.e(context.getLocalClassName(), "listFont.size(): " + listFont.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);

        // Example: a 1080-pixel-wide parent gives (int)(1080 / 4.5) = 240 pixels, so four and a
        // half rows are visible at once.
        int width = (int) (parent.getWidth() / 4.5);
        int height = parent.getHeight();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        view.setLayoutParams(rl);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The typeface is built from the asset on every bind. Any exception, such as a missing
            // file, is swallowed, leaving the TextView with whatever typeface it already had,
            // which on a recycled row is the previous font.
            holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "Font/" + listFont.get(position)));
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return listFont != null ? listFont.size() : 0;
    }

    public void setOnFontSelectListener(OnFontSelectListener onFontSelectListener) {
        this.onFontSelectListener = onFontSelectListener;
    }

    private OnFontSelectListener onFontSelectListener;

    public interface OnFontSelectListener {
        void onFontSelect(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView:
                    // Requires a listener set beforehand, since it is called without a null check.
                    onFontSelectListener.onFontSelect(getAdapterPosition());
                    break;
            }
        }
    }
}
