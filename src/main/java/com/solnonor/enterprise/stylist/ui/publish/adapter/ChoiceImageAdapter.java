/*
 * Feeds local media entries into an AdapterView, each cell built as a ChoiceImageView. Image
 * entries (type 0) load from their file path and are marked selected when that path is in the
 * shared selected-path list. Any other type is drawn as a video, with its duration and a thumbnail
 * loaded from its video URL.
 */
package com.solnonor.enterprise.stylist.ui.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;
import com.solnonor.enterprise.stylist.ui.publish.view.ChoiceImageView;

import java.io.File;
import java.util.ArrayList;

public class ChoiceImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ResourceBean> mData = null;

    /**
     * The caller's list is kept by reference, so paths the caller adds or removes take effect on
     * the next getView.
     */
    private ArrayList<String> mSelectedList;

    public ChoiceImageAdapter(Context context, ArrayList<ResourceBean> data, ArrayList<String> selectedList) {
        mContext = context;
        mData = data;
        mSelectedList = selectedList;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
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
            // Cells are built in code rather than inflated, so the child ids looked up below must
            // exist inside ChoiceImageView.
            convertView = new ChoiceImageView(mContext);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.indicate_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResourceBean tempData = mData.get(position);
        int type = tempData.getType();
        ChoiceImageView tempView = (ChoiceImageView) convertView;


        tempView.setViewType(type);
        if (type == 0) {
            ImageLoader.loadLocalImage(mContext, Uri.fromFile(new File(tempData.getImageUrl())), holder.mImageView);
            // Selection is matched by path string, with a linear search of the list on every bind.
            if (mSelectedList.contains(tempData.getImageUrl())) {
                tempView.setSelectedStatus(true);
            } else {
                tempView.setSelectedStatus(false);
            }
        } else {
            // Any type other than 0 takes this video branch.
            tempView.setVideoDuration(tempData.getVideoDuration());
            ImageLoader.loadLocalImage(mContext, tempData.getVideoUrl(), holder.mImageView);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView mImageView;
        CheckBox mCheckBox;

    }

}
