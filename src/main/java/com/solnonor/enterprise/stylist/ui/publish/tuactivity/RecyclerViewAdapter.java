/*
 * Shows directory entries as rows. Each row takes its name from one list and its thumbnail from
 * the ResourceBean at the same position in a second list, and a tap reports the row's name. Both
 * lists are read by position, so the second must be at least as long as the first. The item count
 * comes only from the name list.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;

import java.io.File;
import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mList;
    private final LayoutInflater mInflater;
    private ArrayList<ResourceBean> mDirNamesListPic;

    public RecyclerViewAdapter(Context context, ArrayList<String> list, ArrayList<ResourceBean> list2) {
        this.mContext = context;
        this.mList = list;
        this.mDirNamesListPic = list2;
        mInflater = LayoutInflater.from(mContext);

    }


    @NonNull
    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.recyclerview_item, null);
        RecyclerViewAdapter.ViewHolder holder = new RecyclerViewAdapter.ViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, int position) {

        // final lets the click listener capture this row's name at bind time.
        final String string = mList.get(position);
        holder.mDirBackName.setText(string);

        ResourceBean dirPicPath = mDirNamesListPic.get(position);

        // Type 0 loads the thumbnail from the local file at the image URL; any other type passes
        // the video URL to the loader unchanged.
        if (dirPicPath.getType() == 0) {
            ImageLoader.loadLocalImage(mContext, Uri.fromFile(new File(dirPicPath.getImageUrl())), holder.mDirBackPic);
        } else {
            ImageLoader.loadLocalImage(mContext, dirPicPath.getVideoUrl(), holder.mDirBackPic);
        }

        // Every bind sets a new listener, so a recycled view reports its current row's name. The
        // callback field is read at click time, so it can be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickLike != null) {
                    mOnItemClickLike.onItemClickLike(string);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null name list gives an empty list instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mDirBackPic;
        private final TextView mDirBackName;

        public ViewHolder(View itemView) {
            super(itemView);

            mDirBackPic = (ImageView) itemView.findViewById(R.id.dir_back_pic);
            mDirBackName = (TextView) itemView.findViewById(R.id.dir_back_name);
        }
    }


    public OnItemClickLike mOnItemClickLike;

    public void setOnItemClickLike(OnItemClickLike onItemClickLike) {

        this.mOnItemClickLike = onItemClickLike;

    }

    public interface OnItemClickLike {

        void onItemClickLike(String str);

    }
}
