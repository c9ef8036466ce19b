/*
 * Lets the user pick up to a set number of local JPEG or PNG images, or open one MP4 video, and
 * then passes the choice on. Loader callbacks fill one shared list, which the grid adapter shows.
 * They also fill a map from folder name to items, which the folder dialog reads; choosing a folder
 * copies that folder's bucket into the shared list. Tapping an image toggles its path in the
 * selection list, up to the maximum. Tapping a video opens a video screen only while nothing is
 * selected. Completing either returns the selection as a result in add-image mode or starts the
 * publish screen.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.adapter.ChoiceImageAdapter;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;
import com.solnonor.enterprise.stylist.ui.publish.dialog.FolderSelectDialog;
import com.solnonor.enterprise.stylist.ui.publish.view.ChoiceImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class ChoiceImageActivity extends ResourceChoiceActivity implements View.OnClickListener, FolderSelectDialog.FolderItemClickListener {

    /**
     * 添加图片
     */
    public static final int ADD_IMAGE_PREVIEW = 1;

    /**
     * 查询图片的id值
     */
    private static final int LOADER_IMAGE = 0;

    /**
     * 查询视频的id值
     */
    private static final int LOADER_VIDEO = 1;

    /**
     * 默认可选择的图片总数
     */
    private int mImageCount = 9;

    /**
     * All pictures.
     */
    private String ALL_PICTURE = "图片和视频";

    /**
     * All video.
     */
    private String ALL_VIDEO = "所有视频";

    /**
     * The Handler.
     */
    public Handler handler = new Handler();

    /**
     * 完成按钮
     */
    private TextView mCompletedBtn;

    /**
     * Image grid view.
     */
    private GridView mImageGridView;

    /**
     * Map obtained after screening all pictures and videos
     */
    private LinkedHashMap<String, ArrayList<ResourceBean>> mFloderMap = new LinkedHashMap<>();

    /**
     * 当前文件夹
     */
    private ArrayList<ResourceBean> mCurrentDate = new ArrayList<>();

    /**
     * Image adapter.
     */
    private ChoiceImageAdapter mAdapter;

    /**
     * Selected image collection
     */
    private ArrayList<String> mSelectedImgList = new ArrayList<>();

    /**
     * Image path kept across instance state saves.
     */
    private String mImageFileString = "";

    /**
     * 图片来源
     */
    private String mActionType = "";

    /**
     * 预览
     */
    private TextView mPreviewTv;

    /**
     * Folder name.
     */
    private TextView mFolderNameTv;

    /**
     * The Folder select dg.
     */
    public FolderSelectDialog mFolderSelectDg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.choice_image_layout);
        // initResource must run first: it can rename ALL_PICTURE, which is both the label initView
        // shows and the map key getPhonePicture creates. Run in another order, the loaders would
        // add to a key that was never put.
        initResource();
        initView();
        getPhonePicture();
        if (!AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
            // Videos are only queried outside add-image mode, so in that mode the ALL_VIDEO bucket
            // is never created and the grid holds only images.
            getPhoneVideo();
        }

    }

    /**
     * 初始化资源
     */
    private void initResource() {
        mActionType = getIntent().getStringExtra("action_type");
        // A missing or zero max_count falls back to the shared default parsed from AppConstant;
        // e.g. max_count 3 caps the selection at 3, while max_count 0 uses the constant. parseInt
        // throws if that constant is not numeric.
        int imgCount = getIntent().getIntExtra("max_count", 0);
        if (imgCount != 0) {
            mImageCount = imgCount;
        } else {
            mImageCount = Integer.parseInt(AppConstant.BEAUTY_MAX_IMAGE_COUNT.value);
        }

        if (AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
            // In add-image mode the all-items bucket is renamed, and the new string is also its
            // map key because initResource runs before getPhonePicture.
            ALL_PICTURE = "所有图片";
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // completedBtn
        mCompletedBtn = ((TextView) findViewById(R.id.completed_btn));
        mCompletedBtn.setOnClickListener(this);


        findViewById(R.id.back).setOnClickListener(this);

        mPreviewTv = ((TextView) findViewById(R.id.preview_text));
        mPreviewTv.setOnClickListener(this);

        mImageGridView = (GridView) findViewById(R.id.choice_image_gridview);

        // The adapter receives the very list objects held here, so the rest of the class changes
        // mCurrentDate and mSelectedImgList in place and then calls notifyDataSetChanged instead
        // of replacing them.
        mAdapter = new ChoiceImageAdapter(this, mCurrentDate, mSelectedImgList);
        mImageGridView.setAdapter(mAdapter);
        mImageGridView.setOnItemClickListener(new ImageItemClick());

        mFolderNameTv = (TextView) findViewById(R.id.folder_name);
        mFolderNameTv.setOnClickListener(this);

        TextView titleTv = ((TextView) findViewById(R.id.title));

        if (AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
            titleTv.setText("图片");
        } else {
            titleTv.setText(ALL_PICTURE);
        }

        // The folder label starts on the all-items bucket, which is what the loaders fill
        // mCurrentDate with; every label this screen sets ends with ◢.
        mFolderNameTv.setText(ALL_PICTURE + "◢");
    }

    /**
     * Shared by both loaders: each callback dispatches on the loader id, and results from both
     * land in the same mCurrentDate and mFloderMap, so the two loads may finish in either order.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        //查询图片所有资源
        private final String[] imageProjection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
        };

        //查询视频所有资源
        private final String[] videoProjection = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.RESOLUTION,
        };

        /**
         * 根据id查询图片和视频
         */
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            // Any id other than LOADER_IMAGE builds the video query.
            return id == LOADER_IMAGE ? createImageCursor() : createVideoCursor();

        }

        /**
         * 创建图片游标
         */
        private CursorLoader createImageCursor() {

            // Rows must be larger than 2*1024 = 2048 bytes and have MIME type image/jpeg or
            // image/png, bound through the two ? placeholders, and come newest modification date
            // first.
            return new CursorLoader(ChoiceImageActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageProjection, imageProjection[4] + ">2*1024 AND (" + imageProjection[3] + "=? OR "
                    + imageProjection[3] + "=?) ", new String[]{"image/jpeg", "image/png"}, imageProjection[2] + " DESC");

        }

        /**
         * 创建视频游标
         */
        private CursorLoader createVideoCursor() {

            // Videos need SIZE above 1024 bytes and MIME type video/mp4; they come newest first
            // but are sorted again after merging.
            return new CursorLoader(ChoiceImageActivity.this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection, videoProjection[4] + ">" + 1024 + " AND " + videoProjection[3] + "=?", new
                    String[]{"video/mp4"}, videoProjection[2] + " DESC");
        }

        /**
         * Loader complete callback
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            switch (loader.getId()) {
                case LOADER_IMAGE:
                    setImageData(data);
                    break;

                case LOADER_VIDEO:
                    setVideoData(data);
                    break;
            }

            // 按时间倒序排列
            Collections.sort(mCurrentDate, new SortByTime());
            // Each load appends its rows after those already present, so both lists are sorted
            // again to interleave images and videos newest first. Only mCurrentDate and the
            // all-items bucket are re-sorted; the other buckets keep cursor order.
            Collections.sort(mFloderMap.get(ALL_PICTURE), new SortByTime());
            mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

        /**
         * 移除指定类型的已加载资源
         */
        private void removeType(int type) {
            // Before a cursor is read again, entries of that type are removed from the current
            // list and from every bucket, so a reload of the same loader replaces its items
            // instead of duplicating them. Buckets left empty stay in the map.
            removeOfType(mCurrentDate, type);
            for (ArrayList<ResourceBean> list : mFloderMap.values()) {
                removeOfType(list, type);
            }
        }

        private void removeOfType(ArrayList<ResourceBean> list, int type) {
            // Walks backwards so that removing by index never skips an element; e.g. [image,
            // image, video] with type 0 checks index 2 (kept), then removes 1 and 0, leaving
            // [video].
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getType() == type) {
                    list.remove(i);
                }
            }
        }

        /**
         * 获取图片
         */
        private void setImageData(Cursor data) {

            if (data != null) {
                // Type 0 marks an image and 1 a video, matching setType below and the branch in
                // the click handler.
                removeType(0);

                // Stops early if the cursor has been closed while being read.
                while (!data.isClosed() && data.moveToNext()) {

                    String path = data.getString(data.getColumnIndex(imageProjection[0]));

                    ResourceBean resourceBean = new ResourceBean();
                    resourceBean.setType(0);
                    resourceBean.setImageUrl(path);
                    // DATE_MODIFIED becomes the createTime that SortByTime orders by.
                    resourceBean.setCreateTime(data.getInt(data.getColumnIndex(imageProjection[2])));
                    mCurrentDate.add(resourceBean);

                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    // Buckets are keyed by the parent directory's bare name, so /a/Camera/x.jpg
                    // and /b/Camera/y.jpg share the bucket "Camera".
                    String folderPath = parentFile.getName();

                    //根据父路径获取图片
                    mFloderMap.get(ALL_PICTURE).add(resourceBean);
                    // The first item from a folder creates its bucket and later ones append to it,
                    // keeping cursor order within the bucket.
                    if (!mFloderMap.containsKey(folderPath)) {
                        ArrayList<ResourceBean> list = new ArrayList<>();
                        list.add(resourceBean);
                        mFloderMap.put(folderPath, list);
                    } else {
                        mFloderMap.get(folderPath).add(resourceBean);
                    }
                }
            }
        }

        /**
         * 获取视频
         */
        private void setVideoData(Cursor data) {

            if (data != null) {
                // Type 1 marks a video.
                removeType(1);

                while (!data.isClosed() && data.moveToNext()) {

                    String path = data.getString(data.getColumnIndex(videoProjection[0]));

                    ResourceBean resourceBean = new ResourceBean();
                    resourceBean.setVideoUrl(path);
                    resourceBean.setType(1);
                    // Duration, modification time and resolution are copied onto the bean so the
                    // video screen can be opened without another query.
                    resourceBean.setVideoDuration(data.getInt(data.getColumnIndex(videoProjection[1])));
                    resourceBean.setCreateTime(data.getInt(data.getColumnIndex(videoProjection[2])));
                    resourceBean.setVideoResolution(data.getString(data.getColumnIndex(videoProjection[5])));

                    mCurrentDate.add(resourceBean);

                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    String folderPath = parentFile.getName();

                    //根据父路径归类视频
                    mFloderMap.get(ALL_VIDEO).add(resourceBean);
                    // A video lands in both the video bucket and the all-items bucket, so the
                    // default view mixes images and videos.
                    mFloderMap.get(ALL_PICTURE).add(resourceBean);
                    if (!mFloderMap.containsKey(folderPath)) {
                        ArrayList<ResourceBean> list = new ArrayList<>();
                        list.add(resourceBean);
                        mFloderMap.put(folderPath, list);
                    } else {
                        mFloderMap.get(folderPath).add(resourceBean);
                    }
                }
            }
        }
    };

    /**
     * 获取手机图片的方法
     */
    private void getPhonePicture() {

        // The all-items bucket must exist before the loader starts, because setImageData and
        // onLoadFinished both fetch it from the map and would get null otherwise.
        mFloderMap.put(ALL_PICTURE, new ArrayList<ResourceBean>());
        getSupportLoaderManager().initLoader(LOADER_IMAGE, null, mLoaderCallback);
    }

    /**
     * 获取手机视频的方法
     */
    private void getPhoneVideo() {

        // Created before the video loader for the same reason, since setVideoData always adds to
        // it.
        mFloderMap.put(ALL_VIDEO, new ArrayList<ResourceBean>());
        getSupportLoaderManager().initLoader(LOADER_VIDEO, null, mLoaderCallback);
    }

    /**
     * An empty path leaves the grid unchanged and only resets the label to the all-items bucket.
     * Any other path replaces the contents of mCurrentDate with that bucket's items in place, so
     * the adapter's reference stays valid.
     */
    @Override
    public void onFolderSelected(String folderPath) {

        //展示所选文件夹中的资源
        if (!folderPath.equals("") && mFloderMap != null) {

            ArrayList<ResourceBean> images = mFloderMap.get(folderPath);
            mFolderNameTv.setText(folderPath + "◢");
            mCurrentDate.clear();
            mCurrentDate.addAll(images);
            mAdapter.notifyDataSetChanged();
            // Returns to the top, since the old scroll position belonged to the previous folder.
            mImageGridView.smoothScrollToPosition(0);
        } else {
            mFolderNameTv.setText(ALL_PICTURE + "◢");
        }

        // The dialog is closed after a 100 ms delay on a new Handler, and only if it exists and is
        // still showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFolderSelectDg != null && mFolderSelectDg.isShowing()) {
                    mFolderSelectDg.dismiss();
                }
            }
        }, 100);
    }

    /**
     * 设置图片的状态
     *
     */
    private void setImageStatus(View imgView, String url) {

        // Grid cells must be ChoiceImageView instances, or this cast throws.
        ChoiceImageView choiceImageView = (ChoiceImageView) imgView;
        // 如果响应事件时已选中图片，则取消图片的选择状态
        if (choiceImageView.getSelectedStatus() == true) {

            choiceImageView.setSelectedStatus(false);
            // Deselecting removes the first matching path string from the selection.
            mSelectedImgList.remove(url);
        } else {
            //选中的图片组不能大于最大选择数

            if (mSelectedImgList.size() >= mImageCount) {
                // At the cap nothing changes except a toast; e.g. with mImageCount 9 and 9 paths
                // chosen, a tenth tap is refused.
                ToastUtils.showStringToast(String.format(getResources().getString(R.string.choice_image_limit_prompt),
                        mImageCount));
            } else {
                choiceImageView.setSelectedStatus(true);
                mSelectedImgList.add(url);
            }
        }

        // The labels are refreshed after every tap, including refused ones.
        updateSelectedPictureSize();
    }

    /**
     * 更新选择的图片数量
     */
    private void updateSelectedPictureSize() {
        if (mSelectedImgList.isEmpty()) {
            mCompletedBtn.setText(getString(R.string.complete));
            mPreviewTv.setText(getString(R.string.preview));
        } else {
            //选中的图片数量
            int selectedSize = mSelectedImgList.size();

            // E.g. 3 of 9 selected shows the complete text followed by (3/9), and the preview text
            // followed by (3).
            mCompletedBtn.setText(String.format(getString(R.string.complete) + "(%d/%d)", selectedSize, mImageCount));
            mPreviewTv.setText(String.format(getString(R.string.preview) + "(%d)", selectedSize));
        }
    }

    /**
     * 跳转到发布页面
     */
    private void jumpToPublish() {

        BeautyPublishBean publishBean = new BeautyPublishBean();
        publishBean.setImagePath(mSelectedImgList);
        if (AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
            // In add-image mode the launching intent is reused as the result, so its original
            // extras travel back along with data.
            Intent resultInt = getIntent();
            resultInt.putExtra("data", publishBean);
            setResult(RESULT_OK, resultInt);
        } else {
            // Otherwise the publish screen is started directly; the picker finishes in both cases.
            Intent intent = new Intent(this, NormalPublishActivity.class);
            intent.putExtra("data", publishBean);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:

                finish();
                break;


            case R.id.folder_name:

                showFolderCatalog();
                break;

            case R.id.completed_btn:

                // Both completing and previewing need at least one selected path.
                if (mSelectedImgList.isEmpty()) {
                    ToastUtils.showStringToast("请至少选择一张图片");
                    return;
                }
                jumpToPublish();

                break;

            case R.id.preview_text:

                if (mSelectedImgList.isEmpty()) {
                    ToastUtils.showStringToast("请至少选择一张图片");
                    return;
                }
                // The preview gets type preview and position 0, so it opens on the first selected
                // image and reads data rather than image_list.
                BeautyPublishBean publishBean = new BeautyPublishBean();
                publishBean.setImagePath(mSelectedImgList);

                Intent intent = new Intent(this, ImagePreviewActivity.class);
                intent.putExtra("data", publishBean);
                intent.putExtra("type", "preview");
                intent.putExtra("position", 0);

                // Only add-image mode waits for a result; onActivityResult then closes this screen
                // when the preview reports OK.
                if (AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
                    intent.putExtra("action_type", AppConstant.BEAUTY_ADD_IMAGE.value);
                    startActivityForResult(intent, ADD_IMAGE_PREVIEW);
                } else {
                    startActivity(intent);
                }

                break;


        }

    }

    /**
     * 显示文件目录
     */
    private void showFolderCatalog() {

        // The dialog is built on first use with a reference to mFloderMap; later taps toggle it
        // between shown and dismissed.
        if (mFolderSelectDg == null) {
            mFolderSelectDg = new FolderSelectDialog(this, mFloderMap);

            mFolderSelectDg.setFolderSelectListener(this);
            mFolderSelectDg.show();

        } else if (mFolderSelectDg.isShowing()) {
            mFolderSelectDg.dismiss();
        } else {
            mFolderSelectDg.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case ADD_IMAGE_PREVIEW:
                if (resultCode == RESULT_OK) {
                    // On OK from the preview, the current selection is returned as data and this
                    // screen closes, which completes the add-image flow.
                    BeautyPublishBean publishBean = new BeautyPublishBean();
                    publishBean.setImagePath(mSelectedImgList);
                    Intent resultInt = new Intent(this, NormalPublishActivity.class);
                    resultInt.putExtra("data", publishBean);
                    setResult(RESULT_OK, resultInt);
                    finish();
                }

                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Only mImageFileString is written; the selection and the loaded lists are not part of
        // this saved state.
        outState.putString("image_path", mImageFileString);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getString gives null when the key is absent.
        mImageFileString = savedInstanceState.getString("image_path");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 根据时间排序
     */
    class SortByTime implements Comparator {

        /**
         * Orders newest first: a larger createTime sorts earlier, e.g. comparing 200 with 100
         * returns -1.
         */
        public int compare(Object obj1, Object obj2) {

            ResourceBean g1 = (ResourceBean) obj1;
            ResourceBean g2 = (ResourceBean) obj2;

            if (g1.getCreateTime() < g2.getCreateTime())
                return 1;
            else if (g1.getCreateTime() == g2.getCreateTime())
                return 0;
            else
                return -1;
        }

    }

    /*
     * Image item click event.
     */
    class ImageItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes mCurrentDate, the same list the adapter shows, so it matches the
            // folder currently displayed.
            ResourceBean pictureBean = mCurrentDate.get(position);
            if (pictureBean.getType() == 0) {
                String url = mCurrentDate.get(position).getImageUrl();

                setImageStatus(view, url);
            } else {
                // A video can be opened only while no image is selected, and it is never added to
                // mSelectedImgList.
                if (mSelectedImgList != null && mSelectedImgList.size() > 0) {
                    ToastUtils.showStringToast("不能同时选择图片或视频");
                } else {

                    // The video bean is type 1 and carries the path, duration and resolution; this
                    // screen stays open underneath the video screen.
                    BeautyPublishBean publishBean = new BeautyPublishBean();
                    publishBean.setType(1);
                    publishBean.setVideoPath(pictureBean.getVideoUrl());
                    publishBean.setVideoDuration(pictureBean.getVideoDuration());
                    publishBean.setVideoResolution(pictureBean.getVideoResolution());
                    Intent videoIntent = new Intent(ChoiceImageActivity.this, VideoSelectedActivity.class);
                    videoIntent.putExtra("data", publishBean);
                    startActivity(videoIntent);
                }
            }
        }
    }
}
