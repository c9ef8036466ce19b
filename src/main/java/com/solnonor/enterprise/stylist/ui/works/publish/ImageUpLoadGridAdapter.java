/*
 * Binds the publish screen's image grid to the list held by WorksPublishViewModel, which the
 * adapter reads and changes directly instead of keeping its own copy. Each cell is either the
 * add-picture button, drawn from its Bitmap with no delete icon, or an uploaded image loaded from
 * its URL with a delete icon; a flag marks the cover cell. Deleting a cell removes it from both
 * the grid list and the upload list, restores the add button if it had been dropped, and refreshes
 * the grid.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.Map;

public class ImageUpLoadGridAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;

    private final Resources mResources;

    private Context mContext;

    private String mFrom;

    private WorksPublishViewModel mViewModel;

    /**
     * from sets the thumbnail size in ViewHolder. Only "addResumeImageActivity" and
     * "worksPublishActivity" change it; any other value keeps the layout's size.
     */
    public ImageUpLoadGridAdapter(Context context, WorksPublishViewModel viewModel, String from) {
        mContext = context;
        mViewModel = viewModel;
        mLayoutInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mFrom = from;
    }

    @Override
    public int getCount() {
        // The count follows the view model's list, so any change there reaches the grid only after
        // notifyDataSetChanged.
        return mViewModel.getImageDataSource().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are recycled through the ViewHolder stored in the tag. For that reason each
        // branch below sets visibility explicitly, clearing state left by a previous position.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.peaf_item_resume_image_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> imgData = mViewModel.getImageDataSource().get(position);
        if (WorksPublishViewModel.KEY_UP_BTN.equals(imgData.get("type"))) {
            viewHolder.delBtn.setVisibility(View.GONE);
            viewHolder.upImage.setImageBitmap((Bitmap) imgData.get("value"));
        } else {
            ImageLoader.loadImgWithUrl((String) imgData.get("value"), mContext, viewHolder.upImage, R.drawable.pictorial_default);
            viewHolder.delBtn.setVisibility(View.VISIBLE);
            // The listener captures this position. Each deletion calls notifyDataSetChanged, which
            // rebinds every row, so the captured indices stay current.
            viewHolder.delBtn.setOnClickListener(new OnDelClickListener(position));
        }
        if ("checked".equals(imgData.get("checked"))) {
            viewHolder.flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flag.setVisibility(View.GONE);
        }

        return convertView;
    }

    class OnDelClickListener implements View.OnClickListener {

        private int index;

        public OnDelClickListener(int position) {
            this.index = position;
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.works_del) {
                // The two removals are bounds-checked separately because the add-button cell sits
                // in the grid list but has no entry in the upload list. removeUploadImage also
                // shifts or resets the cover index.
                if (index <= mViewModel.getImageDataSource().size() - 1) {
                    mViewModel.getImageDataSource().remove(index);
                }
                if (index <= mViewModel.getUploadImages().size() - 1) {
                    mViewModel.removeUploadImage(index);
                }
                // If the list now ends with an image, the add button had been removed at capacity.
                // For example, a full grid of nine images with no button becomes eight images, and
                // the button is appended again.
                if (WorksPublishViewModel.KEY_UP_IMAGE.equals(mViewModel.getImageDataSource().get(mViewModel.getImageDataSource().size() - 1).get("type"))) {
                    imageaddBtn();
                }
                ImageUpLoadGridAdapter.this.notifyDataSetChanged();
            }
        }

    }

    class ViewHolder {

        ImageView upImage;
        ImageView delBtn;
        TextView flag;

        public ViewHolder(View convertView) {
            upImage = (ImageView) convertView.findViewById(R.id.works_images);
            delBtn = (ImageView) convertView.findViewById(R.id.works_del);
            flag = (TextView)convertView.findViewById(R.id.works_flag);
            ViewGroup.LayoutParams layoutParams = upImage.getLayoutParams();
            // Width and height get the same dimension, giving square cells.
            if ("addResumeImageActivity".equals(mFrom)) {
                layoutParams.height = layoutParams.width = mResources.getDimensionPixelOffset(R.dimen.x360);
            } else if ("worksPublishActivity".equals(mFrom)) {
                layoutParams.height = layoutParams.width = mResources.getDimensionPixelOffset(R.dimen.x258);
            }
        }
    }

    private void imageaddBtn() {
        // The add-button cell needs no path; addImage supplies its Bitmap.
        mViewModel.addImage(null, WorksPublishViewModel.KEY_UP_BTN);
    }

}
