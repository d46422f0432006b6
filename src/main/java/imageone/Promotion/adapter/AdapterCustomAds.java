/*
 * Binds a list of CustomAdsData into RecyclerView cards that each show an ad's icon, loaded
 * through Universal Image Loader, and its app name. Each card is sized from the parent's width
 * when it is inflated. Taps on the card body or on the tvFree label go to an optional
 * OnSelectListener along with the adapter position. The holder reads the listener field at click
 * time, so the listener can be set before or after the views exist.
 */
package imageone.Promotion.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import imageone.Promotion.entity.CustomAdsData;
import imageone.supportlibrary.R;

import java.util.ArrayList;

public class AdapterCustomAds extends RecyclerView.Adapter<AdapterCustomAds.MyViewHolder>{

    private ArrayList<CustomAdsData> customAdsDataList = new ArrayList<>();

    private OnSelectListener onSelectListener;

    /**
     * These load options are shared by every icon. Memory and disk caching are on, and EXIF
     * orientation is honoured. Because views are not reset before loading, a recycled card keeps
     * its old icon until the new one arrives.
     */
    private DisplayImageOptions options;

    private Activity context;

    public AdapterCustomAds(Activity context, ArrayList<CustomAdsData> customAdsDataList){
        this.context = context;
        this.customAdsDataList = customAdsDataList;

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_ads, parent, false);

        // Two cards fit side by side, each losing 10 pixels, and the height keeps a fixed 3.4
        // ratio to the whole parent width. For a 1000-pixel parent this gives width 490 and height
        // 294. The parent must already be laid out, or both values come out 0.
        int width = (parent.getWidth()/2)-10;
        int height = (int) (parent.getWidth() / 3.4);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        view.setLayoutParams(layoutParams);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ImageLoader.getInstance().displayImage(customAdsDataList.get(position).getAppsIcon(), holder.imageView, options);

        holder.tvName.setText(customAdsDataList.get(position).getAppsName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return (customAdsDataList != null)? customAdsDataList.size():0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout llParent;

        TextView tvName, tvFree;

        ImageView imageView;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            llParent = itemView.findViewById(R.id.llParent);

            imageView = itemView.findViewById(R.id.imageView);
            tvName = itemView.findViewById(R.id.tvName);
            tvFree = itemView.findViewById(R.id.tvFree);

            tvFree.setOnClickListener(this);
            llParent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if(view.getId() == R.id.llParent){
                if(onSelectListener != null){
                    onSelectListener.onAppSelect(getAdapterPosition());
                }
            }else if(view.getId() == R.id.tvFree){
                if(onSelectListener != null){
                    onSelectListener.onFreeClick(getAdapterPosition());
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener{

        void onAppSelect(int position);

        void onFreeClick(int position);
    }
}
