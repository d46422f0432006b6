/*
 * Binds each wording string to a CTextView row and reports a tap on that text as the row's adapter
 * position, leaving the caller to look up the string in its own list.
 */
package com.solsalin.babyshowerinvitation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalin.babyshowerinvitation.R;
import com.solsalin.babyshowerinvitation.customview.CTextView;

import java.util.ArrayList;

/**
 * List of wordings of one category; a tapped wording is reported by its position.
 */
public class AdapterWordings extends RecyclerView.Adapter<AdapterWordings.MyViewHolder> {
    private OnWordingSelectListener onWordingSelectListener;
    /**
     * Replaced by the constructor's list, which is kept by reference, so later changes to that
     * list show only after a notify call.
     */
    private ArrayList<String> listWordings = new ArrayList<>();
    private Activity context;

    public AdapterWordings(Activity context, ArrayList<String> listWordings) {
        this.context = context;
        this.listWordings = listWordings;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_wording, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.textView.setText(listWordings.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return listWordings != null ? listWordings.size() : 0;
    }

    /**
     * Set this before rows can be tapped, because every tap is forwarded to it.
     */
    public void setOnWordingSelectListener(OnWordingSelectListener onWordingSelectListener) {
        this.onWordingSelectListener = onWordingSelectListener;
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
                    // getAdapterPosition gives the row's current position, which can be
                    // RecyclerView.NO_POSITION while the list is changing.
                    onWordingSelectListener.onWordingSelect(getAdapterPosition());
                    break;
            }
        }
    }

    public interface OnWordingSelectListener {
        void onWordingSelect(int position);
    }
}
