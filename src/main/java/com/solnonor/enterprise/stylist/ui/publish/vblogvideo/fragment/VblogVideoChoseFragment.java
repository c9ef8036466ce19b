/*
 * Lists the device's MP4 and 3GP videos of at least three seconds in a four-column grid and opens
 * a tapped one for publishing. Loading starts in setUserVisibleHint once the host
 * VblogVideoActivity reports chooseItem as 0. Until then, keepName re-runs that check every 200 ms
 * through mHandler; onDestroy clears these retries and releases the shared MediaMetadataRetriever.
 * The cursor loader fills mCurrentDate, the list the adapter displays. onItemClick rejects
 * missing, over-ten-minute or oversized videos, corrects the resolution for rotation, and starts
 * either the normal publish screen or the cut editor with a BeautyPublishBean.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.VblogVideoActivity;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity.VblogMovieEditorCutActivity;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.adapter.VblogVideoAdapter;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseVideoRecyclerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo;
import org.lasque.tusdk.core.struct.TuSdkSize;

public class VblogVideoChoseFragment extends BaseFragment implements VblogVideoAdapter.onItemClickListener {
    /**
     * Distinct from the image picker's loader id 0, since both loaders live on the same activity
     * LoaderManager.
     */
    private static final int LOADER_VIDEO = 1; // Load video

    /**
     * Longest-side limit in pixels used by check4K. 3840x2160 is refused and 2560x1440 passes.
     */
    private static final int MAX_SIZE = 3840;

    private View mView;
    private Context mContext;
    private LinkedHashMap<String, ArrayList<ResourceBean>> mFloderMap = new LinkedHashMap<>();

    /**
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private ArrayList<ResourceBean> mCurrentDate = new ArrayList<>();
    /**
     * Scratch copy that refreshDate filters back into mCurrentDate.
     */
    private ArrayList<ResourceBean> mCurrentDateBackUp = new ArrayList<>();

    private VblogVideoAdapter mVideoAdapter;
    /**
     * A single retriever reused for every rotation lookup and released once in onDestroy.
     */
    private MediaMetadataRetriever mRetr = new MediaMetadataRetriever();
    private final Handler mHandler = new Handler();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.vblog_video_chose_lay, null);
        return mView;
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.resource_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        int space = getResources().getDimensionPixelOffset(R.dimen.x4);
        recyclerView.addItemDecoration(new ChoseVideoRecyclerItemDecoration(space, 4));
        mVideoAdapter = new VblogVideoAdapter(mContext, mCurrentDate);
        mVideoAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mVideoAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null && mCurrentDate.isEmpty()) {
            // The cast requires the host to be VblogVideoActivity. Any chooseItem other than 0
            // defers loading through keepName.
            int chooseItem = ((VblogVideoActivity) getActivity()).chooseItem;
            if (chooseItem == 0) {
                getPhoneVideo();
            } else {
                keepName();
            }
        } else if (isVisibleToUser && mCurrentDate.isEmpty()) {
            keepName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending keepName retries so that none calls setUserVisibleHint after destruction.
        mHandler.removeCallbacksAndMessages(null);
        try {
            mRetr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each run posts one retry. If the check still cannot load, it posts another, so this repeats
     * every 200 ms until loading starts or the list is filled.
     */
    private void keepName() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUserVisibleHint(true);
            }
        }, 200);
    }


    private void getPhoneVideo() {
        // initLoader reuses a live loader with this id and delivers its last cursor again instead
        // of querying again.
        getActivity().getSupportLoaderManager().initLoader(LOADER_VIDEO, null, mLoaderCallback);
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        private final String[] videoProjection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.MIME_TYPE,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.RESOLUTION,
        };


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return createVideoCursor();
        }

        // The column names come from videoProjection indexes 4, 3 and 2, so reordering the
        // projection changes the query.
        private CursorLoader createVideoCursor() {
            //_SIZE>1024 only MP4,3GP
            return new CursorLoader(mContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection,
                    videoProjection[4] + ">1024 AND (" + videoProjection[3] + "=? " + "OR " + videoProjection[3] + "=?) ",
                    new String[]{"video/mp4", "video/3gpp"},
                    videoProjection[2] + " DESC");
        }


        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if (loader.getId() == LOADER_VIDEO) {
                setVideoData(cursor);
            }

        }

        private void setVideoData(Cursor cursor) {

            int type = 0;
            // refreshDate(0) keeps only type 0 beans, and this fragment only adds type 1, so
            // earlier rows are dropped and a cursor delivered again does not duplicate them.
            refreshDate(type);
            if (cursor != null) {

                while ((!cursor.isClosed()) && cursor.moveToNext()) {

                    //Skip videos shorter than 3 seconds
                    int videoDuration = cursor.getInt(cursor.getColumnIndex(videoProjection[1]));
                    // DURATION is in milliseconds: 2999 is skipped and 3000 is kept.
                    if (videoDuration < 3000) {
                        continue;
                    }
                    String videoPath = cursor.getString(cursor.getColumnIndex(videoProjection[0]));
                    ResourceBean bean = new ResourceBean();
                    bean.setVideoUrl(videoPath);
                    bean.setType(1);
                    bean.setVideoDuration(videoDuration);
                    bean.setCreateTime(cursor.getInt(cursor.getColumnIndex(videoProjection[2])));
                    // Stored as read, a "WxH" string that getVideoResolution may later swap.
                    bean.setVideoResolution(cursor.getString(cursor.getColumnIndex(videoProjection[5])));
                    mCurrentDate.add(bean);
                }

                mVideoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    private void refreshDate(int type) {
        // An empty list is left alone. Otherwise the list is copied to the backup and refilled
        // with only the beans whose type matches.
        if (mCurrentDate.size() > 0) {
            mCurrentDateBackUp.clear(); //first clear mBackup
            mCurrentDateBackUp.addAll(mCurrentDate);
            mCurrentDate.clear(); //load mCurrentDate
            for (int i = 0; i < mCurrentDateBackUp.size(); i++) {
                ResourceBean bean = mCurrentDateBackUp.get(i);
                if (type == bean.getType()) {
                    mCurrentDate.add(bean);
                }
            }
        }
    }

    private void getVideoResolution(ResourceBean resourceBean) {
        try {
            mRetr.setDataSource(resourceBean.getVideoUrl());// videoPath，视频的path
            String rotation = mRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A rotation of 90 or 270 means the stored size is the unrotated one, so width and
            // height are swapped: "1920x1080" becomes "1080x1920".
            if ("90".equals(rotation) || "270".equals(rotation)) {
                //Raw data is wide(horizontal)
                String[] split = resourceBean.getVideoResolution().split("x");
                resourceBean.setVideoResolution(split[1] + "x" + split[0]);
            }
        } catch (Exception e) {
            // Any failure, including a missing or malformed resolution string, is only logged and
            // leaves the resolution unchanged.
            Log.i(AppConstant.TAG.value, "setVideoData: no media rotation , the media path:" + resourceBean.getVideoUrl());
        }
    }

    private boolean check4K(String videoPath) {

        // The size is read from the file's video format through TuSDK, not from the MediaStore
        // resolution column.
        MediaFormat mediaFormat = TuSDKMediaUtils.getVideoFormat(new TuSDKMediaDataSource(videoPath));
        TuSdkVideoInfo tuSdkVideoInfo = new TuSdkVideoInfo(mediaFormat);
        TuSdkSize videoSize = tuSdkVideoInfo.size;
        if (videoSize.maxSide() >= MAX_SIZE) {
            //  Video size bigger then max size
            ToastUtils.showStringToast("不支持的视频格式或视频宽高过大");
            return true;
        }
        return false;
    }

    //Opens the chosen video for publishing or cutting
    @Override
    public void onItemClick(int pos) {
        ResourceBean resourceBean = mCurrentDate.get(pos);
        // Only video beans (type 1) are handled; taps on any other type do nothing.
        if (1 == resourceBean.getType()) {
            if (new File(resourceBean.getVideoUrl()).exists()) {
                // Durations are in milliseconds, so anything over 600000, ten minutes, is refused
                // before the file is probed.
                if (resourceBean.getVideoDuration() > 600000L) {
                    ToastUtils.showStringToast("文件过大暂不支持");
                } else {
                    if (check4K(resourceBean.getVideoUrl())) {
                        return;
                    }
                    // Must run before the resolution is copied into the bean, so the next screen
                    // gets the rotation-corrected size.
                    getVideoResolution(resourceBean);
                    BeautyPublishBean bean = new BeautyPublishBean();
                    bean.setType(1);
                    bean.setVideoPath(resourceBean.getVideoUrl());
                    bean.setVideoDuration(resourceBean.getVideoDuration());
                    bean.setVideoResolution(resourceBean.getVideoResolution());
                    Intent intent;
                    // For example, 90000 ms opens NormalPublishActivity, while 45000 ms, or
                    // exactly 60000, opens the cut editor.
                    if (resourceBean.getVideoDuration() > 60000L) {
                        // videos longer than one minute go to the normal publish page
                        intent = new Intent(mContext, NormalPublishActivity.class);
                        intent.putExtra("from", "choseLocalVideo");
                    } else {
                        intent = new Intent(mContext, VblogMovieEditorCutActivity.class);
                    }
                    intent.putExtra("data", bean);
                    startActivity(intent);
                    // Finishes the picker's host activity, so going back from the next screen does
                    // not return here.
                    getActivity().finish();
                }
            } else {
                ToastUtils.showStringToast("视频文件错误,请检查!");
            }

        }
    }

}
