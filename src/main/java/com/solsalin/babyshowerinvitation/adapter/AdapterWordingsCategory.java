/*
 * Shows wording category names as a strip of tabs in which one entry is highlighted. Tab width
 * depends on how many categories there are. selectedPosition marks the highlighted tab, the first
 * by default. A tap updates it, notifies the OnCategorySelectListener, and rebinds every row so
 * the previous tab goes back to regular styling. The list passed in is read directly and must not
 * be null at construction, because the constructor reads its size.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.customview.CTextView;
import com.solsalin.babyshowerinvitation.data.WordingJSON;

import java.util.ArrayList;
import java.util.List;

public class AdapterWordingsCategory extends RecyclerView.Adapter<AdapterWordingsCategory.MyViewHolder> {
    private OnCategorySelectListener onCategorySelectListener;
    private List<WordingJSON.WordingBean> listCategory = new ArrayList<>();
    private int colorCounter = 0;
    /**
     * Index of the highlighted tab; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    private int selectedPosition = 0;
    private Activity context;

    public AdapterWordingsCategory(Activity context, List<WordingJSON.WordingBean> listCategory) {
        this.context = context;
        this.listCategory = listCategory;

        // Logs the category count at error level, tagged with the activity's class name.
        Log.e(context.getLocalClassName(), "listCategory: " + listCategory.size());

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_wording_category, parent, false);

        int width;

        // With three or more categories each tab is the parent width divided by 2.5, so a 1000 px
        // parent gives 400 px tabs and two and a half fit in view; two categories split the width
        // in half, and one fills it.
        if (listCategory.size() >= 3) {
            width = (int) (parent.getWidth() / 2.5f);
        } else if (listCategory.size() == 2) {
            width = parent.getWidth() / 2;
        } else {
            width = parent.getWidth();
        }

        // Tabs take the full parent height, which has to be laid out already for this to be
        // nonzero.
        int height = parent.getHeight();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        itemView.setLayoutParams(layoutParams);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.textView.setText(listCategory.get(position).getName());

        // Only the text colour and font change with selection; both branches set the same
        // background colour.
        if (selectedPosition == position) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.icon_color_s));
            holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.panel_footer_background));

            // The font is chosen by passing the bold or regular font name from string resources to
            // CTextView.setFontStyle.
            holder.textView.setFontStyle(context.getString(R.string.font_name_bold));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.panel_footer_background));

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

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CTextView textView;


        MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);

            textView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView:
                    // selectedPosition is set before the listener runs, and notifyDataSetChanged
                    // afterwards rebinds all rows so only the newly tapped tab shows the bold
                    // highlight.
                    selectedPosition = getAdapterPosition();
                    onCategorySelectListener.onCategorySelect(getAdapterPosition());
                    notifyDataSetChanged();
                    break;

            }
        }
    }

    public interface OnCategorySelectListener {
        void onCategorySelect(int position);

    }
}
