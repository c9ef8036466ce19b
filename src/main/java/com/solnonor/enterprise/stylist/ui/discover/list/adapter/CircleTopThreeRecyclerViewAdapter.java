/*
 * Shows a short list of comments, each as an author name cut to at most five characters followed
 * by the comment text, and reports row clicks with their position. The constructor's type string
 * fixes one row layout for the whole adapter, chosen in onCreateViewHolder. onBindViewHolder fills
 * each row from the shared comment list and wires the row click to the listener set through
 * setItemItemOnClickListener.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;

import java.util.ArrayList;

public class CircleTopThreeRecyclerViewAdapter extends RecyclerView.Adapter<CircleTopThreeRecyclerViewAdapter.ViewHolder> {

    /**
     * 子条目点击质监听
     *
     */
    public ItemItemOnClickListener mItemItemOnClickListener;

    private Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<CircleCommentsBean> mDatas;
    /**
     * Compared with "video" in onCreateViewHolder; any other value, null included, selects the
     * circle layout.
     */
    private String mSourceType;

    public CircleTopThreeRecyclerViewAdapter(Context context, ArrayList<CircleCommentsBean> mDatas, String type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mSourceType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=null;
        // viewType is ignored: every holder of one adapter instance gets the same layout, picked
        // only by mSourceType.
        if ("video".equals(mSourceType)) {
            holder = new ViewHolder(mInflater.inflate(R.layout.vblog_search_top_three_item, parent, false));
        }else{
            holder = new ViewHolder(mInflater.inflate(R.layout.circle_top_three_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CircleCommentsBean bean = mDatas.get(position);
        // TextUtils.isEmpty treats null and "" alike, and both clear the name field, so a recycled
        // row does not show the previous author.
        if(!TextUtils.isEmpty(bean.getStaffNickName())){
            String name = Uri.decode(bean.getStaffNickName());
            String authorName = "";
            // Length is measured after decoding. A 7-character name "ABCDEFG" becomes "ABCDE... "
            // with a trailing space, while a name of exactly 5 characters is shown whole.
            if (name.length() > 5) {
                authorName = name.substring(0, 5) + "... ";
            } else {
                authorName = name;
            }
            holder.mCommentAuthorName.setText(authorName);
        } else {
            holder.mCommentAuthorName.setText("");
        }
        // The comment content is set as stored, without the Uri.decode applied to the author name.
        holder.mCommentContent.setText(bean.getContent());
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mItemItemOnClickListener){
                    // Passes the clicked root view and the position given to this bind; clicks are
                    // dropped while no listener is set.
                    mItemItemOnClickListener.itemItemOnClickListener(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface ItemItemOnClickListener{
        void itemItemOnClickListener(View view,int position);
    }

    public void setItemItemOnClickListener(ItemItemOnClickListener mItemItemOnClickListener){
        this.mItemItemOnClickListener=mItemItemOnClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mCommentAuthorName;
        private final TextView mCommentContent;
        private final LinearLayout mRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoot = (LinearLayout) itemView.findViewById(R.id.root);
            mCommentAuthorName = (TextView) itemView.findViewById(R.id.comment_author_name);
            mCommentContent = (TextView) itemView.findViewById(R.id.comment_content);
        }
    }
}
