/*
 * Lists media folders for a folder picker. Each row shows the folder name, an item count, a cover
 * thumbnail and a check box. The cover comes from the folder's top image path when one is set, and
 * otherwise from its top video path, with a play icon shown. The adapter keeps a single selected
 * position, and setSelectedItemPosition changes it and redraws, so one row at a time is checked.
 */
package com.solnonor.enterprise.stylist.ui.publish.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.FolderBean;

import java.io.File;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {
    private List<FolderBean> mFolderListData;
    /**
     * Defaults to 0, so the first row is checked until setSelectedItemPosition is called.
     */
    private int mSelectedPos;
    private Context mContext;
    protected LayoutInflater mInflater;

    public FolderListAdapter(Context context, List<FolderBean> data) {
        this.mFolderListData = data;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFolderListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mFolderListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FolderBean folderBean = mFolderListData.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = mInflater.inflate(R.layout.folder_list_item, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.group_image);
            holder.mPlayIcon = (ImageView) convertView.findViewById(R.id.video_play_icon);
            holder.mFolderName = (TextView) convertView.findViewById(R.id.group_title);
            holder.mItemCount = (TextView) convertView.findViewById(R.id.group_count);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mFolderName.setText(folderBean.getFolderName());
        String countString = Integer.toString(folderBean.getItemCounts());
        // The count gets a unit suffix, so 12 items shows as "12张".
        holder.mItemCount.setText(countString + "张");

        String path = folderBean.getTopImagePath();
        // An image cover takes precedence over a video cover. The play icon is hidden for images
        // and shown for videos.
        if (!TextUtils.isEmpty(path)) {
            holder.mPlayIcon.setVisibility(View.GONE);
            ImageLoader.loadLocalImage(mContext, Uri.fromFile(new File(path)),holder.mImageView);
        } else if (!TextUtils.isEmpty(folderBean.getTopVideoPath())){
            holder.mPlayIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadLocalImage(mContext, folderBean.getTopVideoPath(), holder.mImageView);
        }

        // Set in both cases because a recycled row carries over its previous check state.
        if (position == mSelectedPos) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }


        return convertView;
    }

    public void setSelectedItemPosition(int position) {
        // Redrawing every row unchecks the old row and checks the new one.
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mImageView;
        TextView mFolderName;
        TextView mItemCount;
        ImageView mPlayIcon;
        CheckBox mCheckBox;
    }
}
