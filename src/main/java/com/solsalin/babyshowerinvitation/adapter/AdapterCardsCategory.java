/*
 * Renders category labels side by side, each sized as a fraction of the parent's width and as tall
 * as the parent. One selected index is drawn with the bold font, black text and the
 * colorPrimaryDark background, and every other label uses the regular font, the wording text color
 * and colorPrimary. Tapping a label stores its position as selected and notifies the
 * OnCategorySelectListener. It then rebinds every row, so the old highlight clears and the new one
 * appears.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.customview.CTextView;

import java.util.ArrayList;

public class AdapterCardsCategory extends RecyclerView.Adapter<AdapterCardsCategory.MyViewHolder> {

    private Activity context;

    private ArrayList<String> listCategory = new ArrayList<>();

    private int colorCounter = 0;

    /**
     * Index of the highlighted label; it starts at 0, so the first category is shown as selected
     * before any tap.
     */
    private int selectedPosition = 0;

    public AdapterCardsCategory(Activity context, ArrayList<String> listCategory) {
        this.context = context;
        this.listCategory = listCategory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wording_category, parent, false);
        // Example with a 1080-pixel-wide parent: four or more categories give (int)(1080 / 3.5) =
        // 308 pixels, so three and a half labels fit at once. Three give 360, two give 540, and
        // one or zero fill all 1080.
        int width = 0;
        if (listCategory.size() >= 4) {
            width = (int) (parent.getWidth() / 3.5f);
        } else if (listCategory.size() == 3) {
            width = parent.getWidth() / 3;
        } else if (listCategory.size() == 2) {
            width = parent.getWidth() / 2;
        } else {
            width = parent.getWidth();
        }

        int height = parent.getHeight();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        view.setLayoutParams(rl);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textView.setText(listCategory.get(position));
        // Both branches set color, background and font, so a recycled view never keeps the other
        // state's styling.
        if (selectedPosition == position) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            holder.textView.setFontStyle(context.getString(R.string.font_name_bold));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_wordings));
            holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.textView.setFontStyle(context.getString(R.string.font_name_regular));
        }
    }

    @Override
    public int getItemCount() {
        return listCategory != null ? listCategory.size() : 0;
    }

    public void setOnCategorySelectListener(OnCategorySelectListener onCategorySelectListener) {
        this.onCategorySelectListener = onCategorySelectListener;
    }

    private OnCategorySelectListener onCategorySelectListener;

    public interface OnCategorySelectListener {
        void onCategorySelect(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CTextView textView;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            // Labels are shown in capitals, whatever case the list strings use.
            textView.setAllCaps(true);
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView:
                    // The index is stored before the callback and before notifyDataSetChanged, so
                    // the full rebind reads the new selection. The listener must already be set,
                    // because it is called without a null check.
                    selectedPosition = getAdapterPosition();
                    onCategorySelectListener.onCategorySelect(getAdapterPosition());
                    notifyDataSetChanged();
                    break;
            }
        }
    }
}
