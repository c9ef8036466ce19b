/*
 * Lists a course's video chapters in a ListView and marks the one currently playing. dataSource is
 * created in onActivityCreated and shared by reference with ChapterAdapter, so setDataSource
 * appends to it and notifies the adapter. setDataSource therefore needs onActivityCreated to have
 * run first. Tapping a row asks the hosting VedioDetailActivity to play that video, then
 * updateChapterPlayingStatus moves the playing flag to that row. The adapter draws a row as
 * focused when its CourseVideo's playing value is 1.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VedioChapterFragment extends BaseFragment{
    private ChapterAdapter chapterAdapter;
    private List<CourseVideo> dataSource;
    @BindView(R.id.peaf_vedio_chapter_list)    ListView vedioChapterListView;
    public static VedioChapterFragment newInstance() {
        return new VedioChapterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.peaf_vedio_detail_chapter_frgment_layout, container, false);
        ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initParams creates the list that initViews hands to the adapter.
        initParams();
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean isActive() {
        return isAdded();
    }

    private void initParams() {
        dataSource = new ArrayList<>();
    }

    private void initViews() {
        // The adapter keeps this same list instance, so later additions appear after
        // notifyDataSetChanged.
        chapterAdapter = new ChapterAdapter(getActivity(),dataSource);
        vedioChapterListView.setAdapter(chapterAdapter);
        vedioChapterListView.setOnItemClickListener(onItemClickListener);
    }

    private void initData(){

    }

    /**
     * This appends rather than replaces, so passing the same chapters twice lists each one twice.
     */
    public void setDataSource(List<CourseVideo> _dataSource){
        dataSource.addAll(_dataSource);
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The host activity is cast to VedioDetailActivity, so taps only work inside that activity.
     * The call passes the tapped row's video URL, its index and 1, then highlights the row.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterViw, View view, int i, long l) {
            ((VedioDetailActivity)getActivity()).playVedio(dataSource.get(i).getVideoUrl(),i,1);
            updateChapterPlayingStatus(i);
        }
    };



    /**
     * Returns the chapter's video URL from CourseVideo; a position outside the list throws.
     */
    public String getImageUrl(int position){
        return dataSource.get(position).getVideoUrl();
    }

    public String getVideoName(int position){
        return dataSource.get(position).getVideoName();
    }

    /**
     * A position past the last chapter leaves every flag unchanged and skips the refresh.
     */
    public void updateChapterPlayingStatus(int position){
            if (position <= (dataSource.size() -1)){
            // Any row at 1 is reset to -1, so once the set below runs only the chosen row reads as
            // playing.
            for (CourseVideo cv: dataSource) {
                if (cv.getPlaying() == 1){
                     cv.setPlaying(-1);
                }
            }
            dataSource.get(position).setPlaying(1);
            chapterAdapter.notifyDataSetChanged();
        }
    }

    class ChapterAdapter extends BaseAdapter {
        private List<CourseVideo> dataSource;
        LayoutInflater layoutInflater;
        public ChapterAdapter(Context context, List<CourseVideo> dataSource){
            this.dataSource = dataSource;
            layoutInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return dataSource.size();
        }
        @Override
        public Object getItem(int i) {
            return dataSource.get(i);
        }
        @Override
        public long getItemId(int i) {
            // All ids are 0. BaseAdapter does not report stable ids by default, so ListView does
            // not rely on them.
            return 0;
        }
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The ViewHolder kept in its
            // tag saves repeated findViewById calls.
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.peaf_vedio_detail_chapter_list_item_layout, null);
                holder = new ViewHolder();
                holder.chapterIcon = (ImageView)convertView.findViewById(R.id.peaf_video_chapter_icon);
                holder.vedioItemName = (TextView)convertView.findViewById(R.id.vedio_item_name);
                holder.vedioItemLength = (TextView)convertView.findViewById(R.id.vedio_item_length);
                convertView.setTag(holder);
            } else{
                  holder = (ViewHolder)convertView.getTag();
            }

            CourseVideo courseVideo = dataSource.get(i);
            // Both branches set the icon and both text colors, so a recycled row never keeps the
            // previous row's styling.
            if (courseVideo.getPlaying() == 1){
                holder.chapterIcon.setBackgroundResource(R.drawable.video_chapter_icon_focus);
                holder.vedioItemName.setTextColor(getResources().getColor(R.color.c2));
                holder.vedioItemLength.setTextColor(getResources().getColor(R.color.c2));
            } else {
                holder.chapterIcon.setBackgroundResource(R.drawable.video_chapter_icon_normal);
                holder.vedioItemName.setTextColor(getResources().getColor(R.color.c4));
                holder.vedioItemLength.setTextColor(getResources().getColor(R.color.c4));
            }

            // The chapter is stored as a string and parsed to an int for CommonUtils.num2String; a
            // non-numeric chapter throws NumberFormatException. The result is wrapped in the 第…章
            // chapter label before the video name.
            holder.vedioItemName.setText("第"+ CommonUtils.num2String(Integer.parseInt(courseVideo.getChapter()))+"章 " +courseVideo.getVideoName());
            holder.vedioItemLength.setText(courseVideo.getVideoDuration());
            return convertView;
        }

        class ViewHolder{
            ImageView chapterIcon;
            TextView vedioItemName;
            TextView vedioItemLength;
        }
    }
}
