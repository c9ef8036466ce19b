/*
 * Lets the user browse the device's images and videos from MediaStore, grouped by parent folder.
 * The user can pick up to a maximum number of pictures for the editing screen, or open one video
 * in a publish or cutting screen. Loading starts once the fragment is visible and its activity
 * exists. Cursor loaders fill the shared grid list and folder map, and the grid and folder list
 * are redrawn only after every expected loader has reported. The grid adapter holds both the grid
 * list and the selection list by reference, so both are changed in place and then notified.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.ArrayListListener;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity.VblogMovieEditorCutActivity;
import com.solnonor.enterprise.stylist.ui.vedio.publishvideo.ChoseVideoRecyclerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.common.TuSDKMediaUtils;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo;

/**
 * Pictures are multi-selected and sent on with the next button; a tapped video leaves this screen
 * at once, so the two never combine.
 */
public class ChosepictureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * check4K rejects a video when its longer side is at least this value. For example, 3840x2160
     * is rejected and 2560x1440 is accepted.
     */
    private static final int MAX_SIZE = 3840; //视频最大分辨率
    /**
     * These IDs both start the loaders and route their results in onLoadFinished.
     */
    private static final int LOADER_IMAGE = 0;
    private static final int LOADER_VIDEO = 1;
    private View mRootView;
    private TextView mVideoPictureNext; //主页的选择相册下一步
    private ImageView mVideoPictureClose;
    private TextView mDirTitle;
    private Drawable mDrawableArrowUp;
    private Drawable mDrawableArrowDown;
    private Context mContext;
    public RecyclerView mRecyDirType; //相册类型的列表View（文件夹的显示
    private RecyclerViewAdapter mAdapterDirNames; //目录文件夹适配器
    private RecyclerView mRecyVideoPicture;
    private VideoPictureAdapter mAdapterVideoPicture;
    private String mStartMode; //启动模式
    private int mMaxCount;  //最大选择数量
    private String mFrom; //来源页面
    /**
     * Tapped videos longer than this go straight to NormalPublishActivity; shorter ones go to the
     * cutting editor.
     */
    public static final int SHORT_VIDEO_DURATION = 60 * 1000;    //短视频的最大时长 单位ms
    /**
     * Tapped videos longer than this are refused with a toast.
     */
    public static final int MAX_VIDEO_DURATION = 10 * 60 * 1000; //最大时长

    /**
     * Counts loader results. The folder list is rebuilt from the second result on, or from the
     * first in "work_publish" mode, where only images load.
     */
    private int mLoadCount;
    /**
     * Path of the first image kept by the latest image load (null in NormalPublish mode); it is
     * handed to the grid adapter after each rebuild.
     */
    private String mFirstPicturePath;
    /**
     * Keys of the aggregate folders. They are put into the map before any real folder, so the
     * insertion-ordered map lists them first.
     */
    private String ALL_PICTURE = "图片和视频";
    private String ALL_VIDEO = "所有视频";
    /**
     * Maps a parent directory name (the name alone, so same-named directories merge) to its beans.
     * Every bean also sits in one or both aggregate lists as the same object.
     */
    private LinkedHashMap<String, ArrayList<ResourceBean>> mFloderMap = new LinkedHashMap<>();   //目录文件夹集合
    /**
     * Kept in step with the next list: entry i here names the folder whose cover bean is entry i
     * there.
     */
    private ArrayList<String> dirNamesList = new ArrayList<>();      //存放目录名称的集合
    private ArrayList<ResourceBean> dirNamesListPic = new ArrayList<>();  //每个目录第一张图的集合
    /**
     * Grid contents, shared by reference with VideoPictureAdapter, so it is cleared and refilled
     * rather than replaced.
     */
    private ArrayList<ResourceBean> mCurrentDate = new ArrayList<>(); //展示到recyclerview中
    /**
     * Selected image paths in tap order, shared with the grid adapter and sent as-is to
     * EditPictureActivity.
     */
    private ArrayListListener<String> mPicturePathSelectList = new ArrayListListener<>();

    /**
     * One retriever is reused for every rotation lookup and released in onDestroy.
     */
    private MediaMetadataRetriever mRetr = new MediaMetadataRetriever();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's own root layout attributes are not
        // applied.
        mRootView = inflater.inflate(R.layout.activity_chose_picture, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        // Arguments must be present. "work_publish" skips video loading, max_count caps the
        // selection, and "NormalPublish" as the source keeps videos flagged and clears the
        // first-picture path.
        mStartMode = getArguments().getString("start_mode");
        mMaxCount = getArguments().getInt("max_count");
        mFrom = getArguments().getString("from");
        intiView();
    }

    /**
     * 点击选择相册的时候
     *
     * @param isVisibleToUser                                  如果在界面可见   并且adapter是空的  去执行 加载
     *                                                         如果在界面可见   但activity还未就绪  延迟重试(心跳)
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while the grid is empty, so showing the page again after data has arrived
        // does nothing. The activity is required because the loaders belong to its LoaderManager.
        if (isVisibleToUser && getActivity() != null && mCurrentDate.isEmpty()) {
            getPhonePicture();
            if (!"work_publish".equals(mStartMode)) {
                getPhoneVideo();
            }
        } else if (isVisibleToUser && mCurrentDate.isEmpty()) {
            keepHeartbeat();
        }
    }

    /**
     * 保持200ms加载的心跳
     */
    private void keepHeartbeat() {
        // Reposts the visibility check every 200 ms on this thread's looper. This repeats until an
        // activity exists and the load starts, or until the grid has data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                setUserVisibleHint(true);
            }
        }, 200);
    }

    private void intiView() {
        mDrawableArrowUp = getResources().getDrawable(R.drawable.arrow_up_56);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // to the intrinsic size or the arrow would not show.
        mDrawableArrowUp.setBounds(0, 0, mDrawableArrowUp.getIntrinsicWidth(), mDrawableArrowUp.getIntrinsicHeight());

        mDrawableArrowDown = getResources().getDrawable(R.drawable.arrow_down_56);
        mDrawableArrowDown.setBounds(0, 0, mDrawableArrowDown.getIntrinsicWidth(), mDrawableArrowDown.getIntrinsicHeight());

        mDirTitle = (TextView) mRootView.findViewById(R.id.dir_title);
        mRootView.findViewById(R.id.dir_title_fl).setOnClickListener(this);

        mVideoPictureNext = (TextView) mRootView.findViewById(R.id.video_picture_next);
        mVideoPictureNext.setOnClickListener(this);
        mVideoPictureClose = (ImageView) mRootView.findViewById(R.id.video_picture_close);
        mVideoPictureClose.setOnClickListener(this);

        mRecyDirType = (RecyclerView) mRootView.findViewById(R.id.recy_dir_type);
        mAdapterDirNames = new RecyclerViewAdapter(mContext, dirNamesList,dirNamesListPic);
        mRecyDirType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Picking a folder refills the grid with that folder's bean objects. Flags set on them
        // earlier persist, but they are recalculated below for the new set.
        mAdapterDirNames.setOnItemClickLike(new RecyclerViewAdapter.OnItemClickLike() {
            @Override
            public void onItemClickLike(String dirName) {
                if (!TextUtils.isEmpty(dirName) && mFloderMap != null) {
                    ArrayList<ResourceBean> imagesList = mFloderMap.get(dirName);
                    if (imagesList == null || imagesList.size() == 0) {
                        ToastUtils.showStringToast("文件夹为空哦");
                        return;
                    }
                    mCurrentDate.clear();
                    mCurrentDate.addAll(imagesList);
                    // Videos show the default icon whenever any picture is selected or the source
                    // is NormalPublish. This matches the rule changeStatus applies.
                    if (mPicturePathSelectList.size() > 0 || "NormalPublish".equals(mFrom)) {
                        changeCurrentVideoData(true);
                    } else {
                        changeCurrentVideoData(false);
                    }
                    mAdapterVideoPicture.notifyDataSetChanged();
                    mRecyVideoPicture.smoothScrollToPosition(0);
                    mDirTitle.setText(dirName);
                    mDirTitle.setCompoundDrawables(null, null, mDrawableArrowDown, null);
                    hideRecyDir(); //隐藏相应的相册文件夹
                } else if (TextUtils.isEmpty(dirName)) {
                    ToastUtils.showStringToast("文件夹不存在,请检查");
                } else if (mFloderMap == null || mFloderMap.size() == 0) {
                    ToastUtils.showStringToast("您的手机没有图片或者视频哦,请检查");
                }

            }
        });
        mRecyDirType.setAdapter(mAdapterDirNames);

        //中间的相册展示
        mRecyVideoPicture = (RecyclerView) mRootView.findViewById(R.id.recy_video_picture);
        mRecyVideoPicture.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapterVideoPicture = new VideoPictureAdapter(mContext, mCurrentDate, mPicturePathSelectList, mMaxCount);
        mRecyVideoPicture.setAdapter(mAdapterVideoPicture);
        int itemSpace = getResources().getDimensionPixelOffset(R.dimen.x4);
        mRecyVideoPicture.addItemDecoration(new ChoseVideoRecyclerItemDecoration(itemSpace, 4));
        // Type 0 is an image and type 1 is a video. A video must exist, be no longer than
        // MAX_VIDEO_DURATION and be below MAX_SIZE before any screen opens.
        mAdapterVideoPicture.setOnItemClick(new VideoPictureAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                //先判断是视频还是图片 图片类型是0 视频类型是1
                ResourceBean resourceBean = mCurrentDate.get(position);
                int type = resourceBean.getType();
                if (1 == type) {
                    File file = new File(resourceBean.getVideoUrl());
                    if (!file.exists()) {
                        ToastUtils.showStringToast("视频文件错误,请检查!");
                        return;
                    } else if (resourceBean.getVideoDuration() > MAX_VIDEO_DURATION) {
                        ToastUtils.showStringToast("文件过大暂不支持");
                        return;
                    } else if (!check4K(resourceBean.getVideoUrl())) {
                        // The bean's resolution is swapped only long enough to copy it. For
                        // example, "1920x1080" with rotation 90 is sent as "1080x1920", and the
                        // bean is restored so a second tap does not swap it back.
                        String videoResolution = resourceBean.getVideoResolution();
                        getVideoResolution(resourceBean);
                        BeautyPublishBean beautyPublishBean = new BeautyPublishBean();
                        beautyPublishBean.setType(1);
                        beautyPublishBean.setVideoPath(resourceBean.getVideoUrl());
                        beautyPublishBean.setVideoDuration(resourceBean.getVideoDuration());
                        beautyPublishBean.setVideoResolution(resourceBean.getVideoResolution());
                        resourceBean.setVideoResolution(videoResolution);
                        //长视频跳至发布  短视频跳转至视频剪切
                        if (resourceBean.getVideoDuration()>SHORT_VIDEO_DURATION){
                            Intent intent = new Intent(mContext, NormalPublishActivity.class);
                            intent.putExtra("from", "choseLocalVideo");
                            intent.putExtra("data", beautyPublishBean);
                            intent.putExtra("start_mode", mStartMode);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(mContext, VblogMovieEditorCutActivity.class);
                        intent.putExtra("data", beautyPublishBean);
                        intent.putExtra("start_mode", mStartMode);
                        startActivity(intent);
                    }
                } else if (0 == type) {
                    changeStatus(position);
                }
            }

            // The selection callback toggles the same way as a tap on an image.
            @Override
            public void onItemClickSelect(int position) {
                changeStatus(position);
            }
        });

        // The size callback is registered with an empty body, so selection size changes trigger no
        // extra work here.
        mPicturePathSelectList.setChangeSize(new ArrayListListener.ChangeSize() {
            @Override
            public void getSize(int size) {
                //不需要回调处理
            }
        });
    }

    /**
     * Expects a "WxH" string and swaps it for 90 or 270 degree rotation. Any exception, such as an
     * unreadable file or a missing resolution, is only logged and leaves the value unchanged.
     */
    private void getVideoResolution(ResourceBean resourceBean) {
        try {
            mRetr.setDataSource(resourceBean.getVideoUrl());

            String rotation = mRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(rotation) || "270".equals(rotation)) {
                String[] videoResolutions = resourceBean.getVideoResolution().split("x");
                resourceBean.setVideoResolution(videoResolutions[1] + "x" + videoResolutions[0]);
            }
        } catch (Exception e) {
            Log.i(AppConstant.TAG.value, "setVideoData: no media rotation , the media path:" + resourceBean.getVideoUrl());
        }
    }

    /**
     * Toggles the image at this grid position in the selection. Adding is refused at mMaxCount;
     * the first addition and the last removal may also change the video flags.
     */
    private void changeStatus(final int position) {
        //选择图片的操作:
        String imagePath = mCurrentDate.get(position).getImageUrl();
        File file = new File(imagePath);
        if (!file.exists()) {
            ToastUtils.showStringToast("图片文件错误,请检查!");
            return;
        }
        if (!mPicturePathSelectList.contains(imagePath)) {
            // The list can only grow one at a time, so equality is the cap. With a max of 9, the
            // tenth tap toasts and adds nothing.
            if (mPicturePathSelectList.size() == mMaxCount) {
                ToastUtils.showStringToast("只能选择" + mMaxCount + "张图片哦");
                return;
            } else if (!new File(imagePath).exists()) {
                ToastUtils.showStringToast("图片文件错误,请检查!");
                return;
            }
            mPicturePathSelectList.add(imagePath);
            //只有在第一次选择图片的时候才去更换数据源

            if (!"NormalPublish".equals(mFrom) && mPicturePathSelectList.size() == 1) {
                changeCurrentVideoData(true);
            }
            // Every item is rebound with payload 1, which RecyclerView passes to the adapter's
            // payload-aware bind instead of a full rebind.
            mAdapterVideoPicture.notifyItemRangeChanged(0, mCurrentDate.size(), 1);
        } else {
            //点击后删除了此路径图片
            mPicturePathSelectList.remove(imagePath);
            // Once nothing is selected, videos lose the default icon, except in NormalPublish
            // mode, where it stays on.
            if (mPicturePathSelectList.size() == 0) {
                if (!"NormalPublish".equals(mFrom)) {
                    changeCurrentVideoData(false);

                } else {
                    changeCurrentVideoData(true);
                }
            }
            mAdapterVideoPicture.notifyItemRangeChanged(0, mCurrentDate.size(), 1);
        }
    }

    /**
     * Sets the flag only on video beans currently in the grid and does no notify; each caller
     * notifies afterward.
     */
    private void changeCurrentVideoData(boolean isPick) {
        for (int i = 0; i < mCurrentDate.size(); i++) {
            ResourceBean resourceBean = mCurrentDate.get(i);
            if (resourceBean.getType() == 1){
                resourceBean.setShowDefaultIcon(isPick);
            }
        }
    }

    private void getPhonePicture() {
        // Resets the aggregate list before loading. initLoader reuses a loader that already has
        // this ID rather than creating a second one.
        mFloderMap.put(ALL_PICTURE, new ArrayList<ResourceBean>());
        getActivity().getSupportLoaderManager().initLoader(LOADER_IMAGE, null, mLoaderCallback);
    }

    private void getPhoneVideo() {
        mFloderMap.put(ALL_VIDEO, new ArrayList<ResourceBean>());
        getActivity().getSupportLoaderManager().initLoader(LOADER_VIDEO, null, mLoaderCallback);
    }

    @Override
    public void onClick(View v) {
        // The title toggles the folder list, close finishes the host activity, and next needs at
        // least one picture.
        switch (v.getId()) {
            case R.id.dir_title_fl:
                if (mRecyDirType.getVisibility() == View.VISIBLE) {
                    hideRecyDir();
                } else {
                    mRecyDirType.setVisibility(View.VISIBLE);
                    mDirTitle.setCompoundDrawables(null, null, mDrawableArrowUp, null);
                }
                break;
            case R.id.video_picture_close:
                getActivity().finish();
                break;
            case R.id.video_picture_next:
                if (mPicturePathSelectList.size() > 0) {
                    Intent intent = new Intent(getActivity(), EditPictureActivity.class);
                    intent.putStringArrayListExtra("save_select_picture_paths", mPicturePathSelectList);
                    intent.putExtra("start_mode", mStartMode);
                    startActivity(intent);
                } else {
                    ToastUtils.showStringToast("请至少选择一张图片");
                }
                break;
        }
    }

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Code below reads these columns by index: 0 data, 2 date modified, 3 MIME type, 4 size, 5
        // width and 6 height.
        private final String[] imageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
        };
        // Indices used below: 0 data, 1 duration, 2 date modified, 3 MIME type, 4 size and 5
        // resolution.
        private final String[] videoProjection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.RESOLUTION
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return id == LOADER_IMAGE ? createImageCursor() : createVideoCursor();
        }

        // Keeps JPEG and PNG files larger than 2048 bytes, with the most recently modified first.
        private CursorLoader createImageCursor() {
            return new CursorLoader(mContext,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageProjection,
                    imageProjection[4] + ">2*1024 AND (" + imageProjection[3] + "=? OR " + imageProjection[3] + "=?) ",
                    new String[]{"image/jpeg", "image/png"},
                    imageProjection[2] + " DESC");
        }

        // Keeps MP4 and 3GPP files larger than 1024 bytes, with the most recently modified first.
        private CursorLoader createVideoCursor() {
            return new CursorLoader(mContext,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection,
                    videoProjection[4] + ">1024 AND (" + videoProjection[3] + "=? OR " + videoProjection[3] + "=?) ",
                    new String[]{"video/mp4", "video/3gpp"},
                    videoProjection[2] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
                case LOADER_IMAGE:
                    setImageData(data);
                    break;
                case LOADER_VIDEO:
                    setVideoData(data);
                    break;
                default:
                    break;
            }
            // In normal mode, both loaders must report first. For example, images arrive (count 0,
            // skip, count becomes 1), then videos arrive (count 1, rebuild). Every later delivery
            // rebuilds as well.
            if (mLoadCount >= 1 || "work_publish".equals(mStartMode)) {
                if (mFloderMap.size() == 0) {
                    ToastUtils.showStringToast("您相册中没有视频或者图片");
                    return;
                }
                dirNamesList.clear();
                dirNamesListPic.clear();
                // Folders emptied by a reload stay in the map with empty lists, so they are
                // skipped here. Each cover is the first bean of its list.
                for (String dirName : mFloderMap.keySet()) {
                    if (mFloderMap.get(dirName) == null || mFloderMap.get(dirName).size() <= 0) {
                        continue;
                    }
                    dirNamesList.add(dirName);
                    dirNamesListPic.add(mFloderMap.get(dirName).get(0));
                }
                mAdapterDirNames.notifyDataSetChanged();
                // Merges images and videos in the grid, newest first. The folder lists keep their
                // load order.
                Collections.sort(mCurrentDate, new SortByTime());
                if ("NormalPublish".equals(mFrom)) {
                    changeCurrentVideoData(true);
                }
                mAdapterVideoPicture.setCurrentPosition(mFirstPicturePath);
                mAdapterVideoPicture.notifyDataSetChanged();
            }
            mLoadCount++;
        }

        // Old images are dropped, and videos kept, only when the cursor still has rows to read. An
        // empty cursor, or one already read to its end, adds nothing and leaves the existing beans
        // in place.
        private void setImageData(Cursor data) {
            if (data != null) {
                if (!data.isClosed() && !data.isAfterLast()) {
                    //重新加载图片前只保留视频
                    refreshDate(1);
                    clearFolderData(0);
                }
                boolean isFirst = true;
                while (!data.isClosed() && data.moveToNext()) {
                    String width = data.getString(data.getColumnIndex(imageProjection[5]));
                    String height = data.getString(data.getColumnIndex(imageProjection[6]));
                    if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                        // For example, 1000x250 gives 4 and is kept, while 1200x200 gives 6 and is
                        // skipped. A height of "0" gives infinity and is skipped. Missing width or
                        // height keeps the image.
                        float aspectRatio = Float.parseFloat(width) / Float.parseFloat(height);
                        //宽高比超出 0.2 ~ 5 的图片不展示
                        if (aspectRatio > 5 || aspectRatio < 0.2) {
                            continue;
                        }
                    }

                    String path = data.getString(data.getColumnIndex(imageProjection[0]));
                    // Because of the descending order, this is the most recently modified image
                    // that passed the ratio filter.
                    if (isFirst) {
                        isFirst = false;
                        if ("NormalPublish".equals(mFrom)) {
                            mFirstPicturePath = null;
                        } else {
                            mFirstPicturePath = path;
                        }
                    }
                    ResourceBean resourceBean = new ResourceBean();
                    resourceBean.setType(0);
                    resourceBean.setImageUrl(path);
                    resourceBean.setCreateTime(data.getInt(data.getColumnIndex(imageProjection[2])));
                    mCurrentDate.add(resourceBean);
                    // Images go into the ALL_PICTURE aggregate and their own folder list, not the
                    // video aggregate.
                    String floder = new File(path).getParentFile().getName();
                    mFloderMap.get(ALL_PICTURE).add(resourceBean);
                    if (!mFloderMap.containsKey(floder)) {
                        ArrayList<ResourceBean> uriList = new ArrayList<>();
                        uriList.add(resourceBean);
                        mFloderMap.put(floder, uriList);
                    } else {
                        mFloderMap.get(floder).add(resourceBean);
                    }
                }

                if (data.getColumnCount() == 0) {
                    mFirstPicturePath = null;
                }
            }
        }

        // Mirrors setImageData: when the cursor has rows, only images are kept before the videos
        // are re-added.
        private void setVideoData(Cursor data) {
            if (data != null) {
                if (!data.isClosed() && !data.isAfterLast()) {
                    //重新加载视频前只保留图片
                    refreshDate(0);
                    clearFolderData(1);
                }
                while (!data.isClosed() && data.moveToNext()) {
                    int duration = data.getInt(data.getColumnIndex(videoProjection[1]));
                    // Videos shorter than 3000 ms are never listed.
                    if (duration < 3000) {
                        continue;
                    }
                    String path = data.getString(data.getColumnIndex(videoProjection[0]));
                    ResourceBean resourceBean = new ResourceBean();
                    resourceBean.setVideoUrl(path);
                    resourceBean.setType(1);
                    resourceBean.setVideoDuration(duration);
                    resourceBean.setCreateTime(data.getInt(data.getColumnIndex(videoProjection[2])));
                    resourceBean.setVideoResolution(data.getString(data.getColumnIndex(videoProjection[5])));
                    mCurrentDate.add(resourceBean);
                    String folder = new File(path).getParentFile().getName();
                    // Videos join both aggregate lists as well as their own folder list.
                    mFloderMap.get(ALL_PICTURE).add(resourceBean);
                    mFloderMap.get(ALL_VIDEO).add(resourceBean);
                    if (!mFloderMap.containsKey(folder)) {
                        ArrayList<ResourceBean> uriList = new ArrayList<>();
                        uriList.add(resourceBean);
                        mFloderMap.put(folder, uriList);
                    } else {
                        mFloderMap.get(folder).add(resourceBean);
                    }
                }
            }
        }

        // Nothing needs releasing here, because every row is copied into a bean during
        // onLoadFinished.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Keeps only beans of the given type in the grid, in their current order. For example, [image,
     * video, image] with type 1 becomes [video].
     */
    private synchronized void refreshDate(int type) {
        if (mCurrentDate.size() > 0) {
            ArrayList<ResourceBean> resourceBeen = new ArrayList<>();
            resourceBeen.addAll(mCurrentDate);
            mCurrentDate.clear();
            for (int i = 0; i < resourceBeen.size(); i++) {
                if (type == resourceBeen.get(i).getType()) {
                    mCurrentDate.add(resourceBeen.get(i));
                }
            }
        }
    }

    /**
     * Walks each folder list backward so that removing an item does not skip the one after it.
     */
    private void clearFolderData(int type) {
        for (ArrayList<ResourceBean> list : mFloderMap.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (type == list.get(i).getType()) {
                    list.remove(i);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A failure while releasing is only printed.
            mRetr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the folder list and points the title arrow down.
     */
    public void hideRecyDir() {
        mRecyDirType.setVisibility(View.GONE);
        mDirTitle.setCompoundDrawables(null, null, mDrawableArrowDown, null);
    }

    /**
     * Sorts by create time in descending order. For example, times 200 and 100 compare as -1, so
     * 200 comes first. Equal times return 0, and Collections.sort keeps their existing order.
     */
    class SortByTime implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ResourceBean bean1 = (ResourceBean) o1;
            ResourceBean bean2 = (ResourceBean) o2;
            if (bean1.getCreateTime() < bean2.getCreateTime()) {
                return 1;
            } else if (bean1.getCreateTime() == bean2.getCreateTime()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns true, after showing a toast, when the longer side reaches MAX_SIZE. For example,
     * 2160x3840 gives a longer side of 3840 and returns true; the caller opens a screen only on
     * false.
     */
    private boolean check4K(String fileUrl) {
        //读取视频格式信息，长边达到上限则不支持
        MediaFormat mediaFormat = TuSDKMediaUtils.getVideoFormat(new TuSDKMediaDataSource(fileUrl));
        TuSdkVideoInfo tuSdkVideoInfo = new TuSdkVideoInfo(mediaFormat);
        if (tuSdkVideoInfo.size.maxSide() >= MAX_SIZE) {
            ToastUtils.showStringToast("不支持的视频格式或视频宽高过大");
            return true;
        } else {
            return false;
        }
    }
}
