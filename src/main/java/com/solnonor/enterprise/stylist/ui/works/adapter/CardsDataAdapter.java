/*
 * Fills swipe cards for works from a list of SlideWorksBean: the work image, the author's avatar,
 * name, level and reward count, the work text, the signed-in user's avatar and a score bar.
 * getView binds one card and attaches a SeekBar listener that shows the chosen score and reports
 * it to the optional ItemListener. The list is read in place, so the adapter sees whatever the
 * caller puts in it.
 */
package com.solnonor.enterprise.stylist.ui.works.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;

import java.util.ArrayList;

public class CardsDataAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller, not copied; getCount, getItem and getView all read it
     * directly.
     */
    private ArrayList<SlideWorksBean> mArrayList;
    private Context mContext;

    /**
     * Notified on every score-bar change; may be null, in which case changes only update the
     * on-card label.
     */
    public ItemListener mItemListener;

    public CardsDataAdapter(Context context, ArrayList<SlideWorksBean> al) {
        mContext = context;
        mArrayList = al;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binds into the passed convertView and never inflates one, so the caller must supply an
        // already inflated card view.
        final SlideWorksBean ban = mArrayList.get(position);
        ImageView bg = (ImageView) convertView.findViewById(R.id.img_bg);
        ImageLoader.loadLargeImgSlideWork(ban.getImgUrl(), mContext, bg, R.drawable.poster_no_default);
        ImageView img = (ImageView) convertView.findViewById(R.id.item_work_icon);
        ImageLoader.loadCircleImg(ban.getStaffImgUrl(), mContext, img, R.drawable.default_user_head_icon, R.color.c5, 0);
        TextView nickName = (TextView) convertView.findViewById(R.id.item_work_name);
        // Nicknames are stored URL-encoded and decoded for display.
        nickName.setText(Uri.decode(ban.getStaffNickName()));
        TextView admirNum = (TextView) convertView.findViewById(R.id.item_work_admir);
        admirNum.setText(ban.getCountOfPersonReward() + "次打赏");
        TextView title = (TextView) convertView.findViewById(R.id.item_work_title);
        title.setText(ban.getContent());
        TextView userGrade = (TextView) convertView.findViewById(R.id.user_grade);
        userGrade.setText(ban.getStaffLvName());
        ImageView selfIcon = (ImageView) convertView.findViewById(R.id.item_work_self_icon);
        // This avatar is the signed-in user's head image from CommonResources, the same on every
        // card.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), mContext, selfIcon, R.drawable.default_user_head_icon, R.color.c5, 0);
        SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.seek_bar);
        // Progress is set before the listener is attached, so this initial value reaches neither
        // the score label nor mItemListener.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(7);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scores are one above the bar progress: progress 4 shows "5分" and reports
                // itemDragListener(position, 5); fromUser is not checked, so programmatic changes
                // report too.
                TextView score = (TextView) convertView.findViewById(R.id.seek_bar_score);
                score.setText((progress + 1) + "分");
                if (mItemListener != null) {
                    mItemListener.itemDragListener(position, progress + 1);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置自定义监听
     *
     * @param itemListener 监听
     */
    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public interface ItemListener {//自定监听
        /**
         * position is the card index and score is the bar progress plus one.
         */
        void itemDragListener(int position, int score);    //拖动评分
    }
}
