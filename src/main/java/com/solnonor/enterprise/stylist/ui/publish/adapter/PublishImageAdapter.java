/*
 * Drives the image grid of a publish screen: one cell per chosen image, plus a trailing add cell
 * while the count is below a configured limit. An image cell shows a progress bar while its upload
 * is running and has no key yet, and shows a retry icon when it is not uploading. All taps (add,
 * image and retry) go to the single OnImgItemClickListener. The image and retry taps carry the
 * position the cell had at its last bind.
 */
package com.solnonor.enterprise.stylist.ui.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.UploadImageBean;

import java.io.File;
import java.util.ArrayList;

public class PublishImageAdapter extends BaseAdapter {

    private ArrayList<UploadImageBean> mImgPathList;

    private Context mContext;

    private LayoutInflater mInflater;

    private int maxCount;

    public PublishImageAdapter(Context context, ArrayList<UploadImageBean> data) {
        mContext = context;
        mImgPathList = data;
        mInflater = LayoutInflater.from(mContext);
        // The limit is a string constant parsed once here, so a non-numeric value throws
        // NumberFormatException at construction.
        maxCount = Integer.parseInt(AppConstant.BEAUTY_MAX_IMAGE_COUNT.value);
    }

    @Override
    public int getCount() {
        // One extra cell is added while under the limit. With a limit of 9 and 3 images, the grid
        // has 4 cells and position 3 is the add cell. With 9 images there are 9 cells and no add
        // cell.
        int tempCount = mImgPathList.size();
        if (tempCount < maxCount) {
            return tempCount + 1;
        }
        return tempCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a bean.
        return position;
    }

    private OnImgItemClickListener mAddClickListener;

    public void setOnImgItemClickListener(OnImgItemClickListener addListener) {
        mAddClickListener = addListener;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.beauty_publish_item_lay, null);
            holder.mItemImg = (ImageView) convertView.findViewById(R.id.item_img);
            holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.mRetryUploadIcon = (ImageView) convertView.findViewById(R.id.retry_upload_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the trailing add cell has a position equal to the list size, and that cell exists
        // only while under the limit.
        if (position == mImgPathList.size()) {
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mRetryUploadIcon.setVisibility(View.GONE);
            // Both status views are hidden because a recycled image cell may have left them
            // visible.
            ImageLoader.loadLocalImage(mContext, R.drawable.image_add_icon, holder.mItemImg);
            holder.mItemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddClickListener.onImgAdd();
                }
            });
        } else {
            UploadImageBean tempData = mImgPathList.get(position);
            String tempPath = tempData.getImageUrl();
            ImageLoader.loadLocalImage(mContext, Uri.fromFile(new File(tempPath)), holder.mItemImg);
            // No upload key yet, with the upload flagged as running, means the upload is in
            // progress.
            if (TextUtils.isEmpty(tempData.getUploadedKey()) && tempData.isIsUploading()) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mRetryUploadIcon.setVisibility(View.GONE);
            } else if (!tempData.isIsUploading()) {
                holder.mRetryUploadIcon.setVisibility(View.VISIBLE);
                holder.mRetryUploadIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新上传这张照片
                        mAddClickListener.onImgRetryUpload(position);

                    }
                });
                holder.mProgressBar.setVisibility(View.GONE);
            } else {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mRetryUploadIcon.setVisibility(View.GONE);
            }
            // This replaces any add listener that a recycled add cell left on the same view.
            holder.mItemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddClickListener.onImgClick(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView mItemImg;
        ProgressBar mProgressBar;
        ImageView mRetryUploadIcon;
    }


    /**
     * The listener must be set through setOnImgItemClickListener before any cell is tapped,
     * because every tap calls it directly.
     */
    public interface OnImgItemClickListener {
        void onImgClick(int pos);

        void onImgAdd();

        void onImgRetryUpload(int pos);
    }
}
