/*
 * Shows customer comments in a list. Each row gets a display name, the date part of the creation
 * time, a star rating derived from the average score, a rounded avatar and a store-member tag.
 * Rows are recycled through a CommentContent holder kept in the view's tag, and items are read
 * from the list handed to ArrayAdapter.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.ratingbar.RatingBar;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;

import java.util.ArrayList;

public class CommentAdapter extends ArrayAdapter<CommentBean> {
    private ArrayList<CommentBean> datas;
    private LayoutInflater inflater;
    private Context context;

    public CommentAdapter(Context context, ArrayList<CommentBean> datas) {
        super(context, R.layout.usercenter_mycomment_item, datas);
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        CommentContent commentContent;
        if (view == null) {
            commentContent = new CommentContent();
            view = inflater.inflate(R.layout.usercenter_mycomment_item, null);
            commentContent.commentName = (TextView) view.findViewById(R.id.usercenter_mycomment_layout_item_name);
            commentContent.itemLogo = (ImageView) view.findViewById(R.id.usercenter_mycomment_layout_item_img_logo);
            commentContent.commentDate = (TextView) view.findViewById(R.id.usercenter_mycomment_layout_item_date);
            commentContent.storeMemeberTag= (ImageView) view.findViewById(R.id.store_members_tag);
            commentContent.ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_comment_detail_skill);
            view.setTag(commentContent);
        } else {
            commentContent = (CommentContent) view.getTag();
        }


        // getItem reads from ArrayAdapter's own list, which is the same list object passed to
        // super.
        final CommentBean item = getItem(position);

        String nickName = item.getNickName();
        String logoUrl = item.getImage();
        String date = item.getCreateTime();
        // Keeps only the text before the first space, dropping any time part; an empty or null
        // date is passed on unchanged.
        if(!TextUtils.isEmpty(date)){
            date = item.getCreateTime().split(" ")[0];
        }
        String avgScore=item.getAvgScore();

        // The name falls back from nickname to real name to the anonymous label, and the literal
        // string null counts as missing at each step.
        if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {
            nickName = item.getName();
            if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {
                nickName = context.getResources().getString(R.string.beauty_show_customer_anonymous);
            }
        }
        commentContent.commentName.setText(nickName);
        commentContent.commentDate.setText(date);
        // Halves the score for the rating bar, e.g. "8" gives 4.0; an empty or "null" score is
        // replaced by "6", giving 3.0.
        float f = Float.valueOf(TextUtils.isEmpty(avgScore) || "null".equals(avgScore) ? "6" : avgScore) / 2;
        commentContent.ratingBar.setRating(f);
        ImageUtils.loadRounded(logoUrl, commentContent.itemLogo,2,8*13);

        // Only the exact string true shows the tag. Both branches set visibility, so a recycled
        // row never keeps the previous row's state.
        if("true".equals(item.getIsStoreMember())){
            commentContent.storeMemeberTag.setVisibility(View.VISIBLE);
        }else {
            commentContent.storeMemeberTag.setVisibility(View.GONE);
        }


        return view;
    }

    private class CommentContent {
        TextView commentName;
        ImageView itemLogo;
        TextView commentDate;
        RatingBar ratingBar;
        ImageView storeMemeberTag; //门店会员标签
    }

}
