/*
 * Shows the chosen images as RecyclerView cells, plus one add cell at the end while fewer than
 * maxImgCount are chosen, and reports taps through a single listener. setImages replaces the data
 * with a copy and refreshes. getItemCount decides whether the add cell exists, and
 * onBindViewHolder finds it as the cell whose position equals the image count.
 */
package lorberel.android.tsou.activity.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import lorberel.android.tsou.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格：每张图一格，未满 maxImgCount 时末尾加一个“添加”格（点击位置为 -1）。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The context must be an Activity, because image loading casts it to one; null data fails in
     * setImages when the list is copied.
     */
    public ImagePickerAdapter(Context mContext, ArrayList<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        // Because this is a copy, later changes to the caller's list do not show until setImages
        // is called again; getImages returns this copy itself.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three images give four cells, the last one being the add cell; nine
        // images give nine cells and no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        final boolean add = position == mData.size();
        holder.tvAdd.setVisibility(add ? View.VISIBLE : View.GONE);
        // Clearing the image first stops a recycled holder from showing an earlier picture in the
        // add cell.
        holder.ivImg.setImageDrawable(null);
        if (!add) {
            ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, mData.get(position).path, holder.ivImg, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // -1 marks the add cell; image cells report the position captured when the
                    // holder was bound.
                    listener.onItemClick(v, add ? -1 : position);
                }
            }
        });
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final TextView tvAdd;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }
}
