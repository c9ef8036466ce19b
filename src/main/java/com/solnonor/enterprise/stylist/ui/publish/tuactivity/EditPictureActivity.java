/*
 * Shows the pictures whose paths arrive in the launch intent as a swipeable pager and lets the
 * user filter, rotate, mirror and crop each one, then writes every edited picture to a cache
 * folder and opens the publish screen with the new paths. The pager views and three lists (paths,
 * base bitmaps, edited bitmaps) are all indexed by pager position and must stay the same length.
 * Filters are always rendered from the base bitmap into the edited list, so choosing another
 * filter replaces the old one instead of stacking on it. Rotation, mirroring and cropping rewrite
 * both lists so later filters start from the new geometry. Cropping swaps the pager for a uCrop
 * view and swaps back when it is saved or cancelled.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityViewPager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageDealUtils;
import com.solnonor.enterprise.stylist.ui.giftadmir.NoticeAdapter;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureTailorComponent;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class EditPictureActivity extends BaseActivity implements TuSdkComponent.TuSdkComponentDelegate {
    /**
     * Compression settings for the crop output; the final save in savePicture writes PNG at
     * quality 100 regardless of these.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 100;

    /**
     * Gesture flags in the uCrop style; ALL is the value of SCALE and ROTATE combined.
     */
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    // List<String> 美图滤镜类型code值
    private List<String> mListFilterCode;
    private PictureEditorController mPictureEditorController;
    private RelativeLayout mBottomView;
    private MoreSensitivityViewPager mChangeFilterRecy;
    private ArrayList<String> mListPaths;
    private ViewGroup mWrapperStateAspectRatio;
    private RelativeLayout mCropViewRl;
    private OverlayView mOverlayView;
    private GestureCropImageView mGestureCropImageView;
    /**
     * Count of finished save threads; it is read and incremented only under the activity lock, so
     * exactly one thread sees it reach the picture count.
     */
    private int mSavePictureTimes;
    /**
     * Filled in thread completion order, not pager order, together with mListPictureNames; the two
     * lists stay aligned because each pair is added inside one synchronized block.
     */
    private ArrayList<String> mListPathsNew = new ArrayList<>();
    private ArrayList<String> mListPictureNames = new ArrayList<>();
    private ArrayList<View> mImageViews;
    /*这里用同一个adapter的实体 用于刷新数据*/
    private NoticeAdapter mAdapter;
    /**
     * Unfiltered base bitmap per page, the input for every filter run; rotation and cropping
     * replace it.
     */
    private ArrayList<Bitmap> mBitmaps;
    /**
     * Last filter code requested for each page, used to drop filter results that arrive after a
     * newer request.
     */
    private String[] mFilterCodes;

    /**
     * Where the crop view writes its result; set each time crop mode opens and read when the crop
     * finishes.
     */
    private String mCurrentPicturePath;
    private static final int TABS_COUNT = 3;
    private TextView mNextTv;

    private String TAG = "EditPictureActivity";
    /**
     * Bitmap currently shown on each page, and the one that is written out on save.
     */
    private ArrayList<Bitmap> mBitmapsBackUp;
    private UCropView mUCropView;
    private TextView mPictureNum;
    private String mStartMode;
    private int mTailorHeight;

    /**
     * Back returns RESULT_CANCELED and closes the screen; next starts the save-and-publish flow.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lsq_back:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case R.id.lsq_next:
                    savePicture();
                    break;
            }
        }
    };
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    public int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    private String mSaveSelectPictureDir;
    private int[] mAllowedGestures = new int[]{SCALE, ROTATE, ALL};
    // 裁剪框默认宽高比
    private float mMaxTailor = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        // Passed on unchanged to the publish screen.
        mStartMode = getIntent().getStringExtra("start_mode");
        mSaveSelectPictureDir = createSaveEditPictureDir();
        // The header views must exist before initViewPager sets the page counter, and initView
        // must run before it because it reads the path list.
        initHeadView();
        initView();
        mPictureEditorController = new PictureEditorController(this);
        initViewPager();
    }

    private void initViewPager() {
        mImageViews = new ArrayList<>();
        mBitmaps = new ArrayList<>();
        mBitmapsBackUp = new ArrayList<>();
        mFilterCodes = new String[mListPaths.size()];
        for (int i = 0; i < mListPaths.size(); i++) {
            View view = View.inflate(this, R.layout.textview_editor, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            // Each file is decoded down to bounds of 1500 by 1500, so the edited and saved
            // pictures never exceed that size.
            Bitmap bitmap = ImageDealUtils.decodeFile(mListPaths.get(i), 1500, 1500);
            mBitmaps.add(bitmap);
            // The same bitmap object goes into both lists, so base and shown picture are identical
            // until the first edit.
            mBitmapsBackUp.add(bitmap);
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a page hands control to the editor controller, which switches the
                    // editing component.
                    mPictureEditorController.changeComponent();
                }
            });
            mImageViews.add(imageView);
        }
        mAdapter = new NoticeAdapter(mImageViews);
        mChangeFilterRecy.setAdapter(mAdapter);
        mPictureNum.setVisibility(View.VISIBLE);
        // Counter is 1-based: the first of four pictures reads "1/4".
        mPictureNum.setText(1 + "/" + mListPaths.size());
        // A limit equal to the picture count keeps every page alive, so the stored views and their
        // bitmaps stay attached.
        mChangeFilterRecy.setOffscreenPageLimit(mListPaths.size());
        mChangeFilterRecy.addOnPageChangeListener(new MoreSensitivityViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPictureNum.setText((position + 1) + "/" + mListPaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
    }

    // 获取图片的宽高
    private int[] getPictureWidthHeight(int position) {
        int width;
        int height;
        String path = mListPaths.get(position);
        File picture = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 设置为true, 只解析图片尺寸，不分配像素内存
        try {
            BitmapFactory.decodeStream(new FileInputStream(picture), null, options);
            width = options.outWidth; // 图片的实际的宽
            height = options.outHeight; // 图片的实际的高
            return new int[]{width, height};
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initView() {
        mListFilterCode = Arrays.asList(ApiConstant.PICTURE_FILTER_CODE);
        mChangeFilterRecy = (MoreSensitivityViewPager) findViewById(R.id.change_filter_recy);
        mUCropView = (UCropView) findViewById(R.id.crop_view);
        mCropViewRl = (RelativeLayout) findViewById(R.id.crop_view_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCropViewRl.getLayoutParams();
        int windowDisplayHeight = DisplayUtil.getWindowDisplayHeight(this);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.y530);
        // The crop container takes the window height minus the y530 dimension; with a 1920 px
        // window and a 530 px dimension it is 1390 px tall.
        layoutParams.height = windowDisplayHeight - dimensionPixelSize;
        mCropViewRl.setLayoutParams(layoutParams);
        mBottomView = (RelativeLayout) findViewById(R.id.lsq_editor_bottom);
        // The path list comes from the intent and is later edited in place when a crop replaces a
        // page's file.
        mListPaths = getIntent().getStringArrayListExtra("save_select_picture_paths");
    }

    public RelativeLayout getBottomView() {
        return mBottomView;
    }

    private void initHeadView() {
        ImageView backBtn = (ImageView) findViewById(R.id.lsq_back);
        mNextTv = (TextView) findViewById(R.id.lsq_next);
        mPictureNum = (TextView) findViewById(R.id.picture_num);
        backBtn.setOnClickListener(mOnClickListener);
        mNextTv.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_CANCELED after the default back handling has finished the activity.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Starts one thread per picture; the last thread to finish builds the ordered path list and
     * opens the publish screen.
     */
    private void savePicture() {
        // Next stays disabled until a save fails, which blocks a second save run from mixing its
        // results into the shared lists.
        mNextTv.setClickable(false);
        showLoading("");
        mSavePictureTimes = 0;
        mListPictureNames.clear();
        mListPathsNew.clear();
        for (int i = 0; i < mBitmapsBackUp.size(); i++) {
            final int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //存在的路径 用于判断对应的照片是否需要替换的
                        String filePathOld = mListPaths.get(finalI);
                        int lastIndexOf = filePathOld.lastIndexOf("/");
                        // New name is the save folder, the current milliseconds and the old file
                        // name, e.g. "/a/b/photo.jpg" becomes "<dir>/1700000000000photo.jpg".
                        String filePathNew = mSaveSelectPictureDir + File.separator +
                                System.currentTimeMillis() + filePathOld.substring(lastIndexOf + 1);
                        synchronized (EditPictureActivity.this) {
                            mListPictureNames.add(filePathOld.substring(lastIndexOf + 1));
                            mListPathsNew.add(filePathNew);
                        }
                        FileOutputStream out = new FileOutputStream(filePathNew);
                        // Each edited bitmap is written as lossless PNG even when the file name
                        // ends in .jpg.
                        mBitmapsBackUp.get(finalI).compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                        final boolean allSaved;
                        synchronized (EditPictureActivity.this) {
                            // Only the thread whose increment makes the count equal the number of
                            // paths goes on to publish.
                            allSaved = ++mSavePictureTimes == mListPaths.size();
                        }
                        if (allSaved) {
                            hideLoading();
                            ArrayList<String> pictureUrl = new ArrayList<>();
                            if (mListPathsNew.size() > 0) {
                                // Threads finish in any order, so each original path is matched to
                                // the first saved name it contains. Example: with a.jpg and b.jpg,
                                // if b finishes first the names are [b.jpg, a.jpg], and j=0
                                // matches index 1, so the first output path is a's new file.
                                for (int j = 0; j < mListPaths.size(); j++) {
                                    for (int i = 0; i < mListPictureNames.size(); i++) {
                                        if (mListPaths.get(j).contains(mListPictureNames.get(i))) {
                                            pictureUrl.add(mListPathsNew.get(i));
                                            break;
                                        }
                                    }
                                }
                            }
                            // The publish screen receives the new paths in the original pager
                            // order inside the bean, plus the start mode.
                            BeautyPublishBean beautyPublishBean = new BeautyPublishBean();
                            beautyPublishBean.setImagePath(pictureUrl);
                            Intent intent = new Intent(EditPictureActivity.this, NormalPublishActivity.class);
                            intent.putExtra("data", beautyPublishBean);
                            intent.putExtra("start_mode", mStartMode);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "savePicture: " + e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                mNextTv.setClickable(true);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    // tusdk 滤镜类型设置
    public void setPictureFilterFromFilterCompont(int optionsIndex) {
        final int currentItem = mChangeFilterRecy.getCurrentItem();
        mFilterCodes[currentItem] = mListFilterCode.get(optionsIndex);
        // The base bitmap is captured now, so a later rotation or crop changes the list entry and
        // marks this run as stale.
        final Bitmap source = mBitmaps.get(currentItem);
        new Thread(new Runnable() {
            @Override
            public void run() {
                asyncProcessingFilter(currentItem, source, mListFilterCode.get(optionsIndex));
            }
        }).start();
    }

    private void asyncProcessingFilter(final int currentItem, final Bitmap source, String filterCode) {
        // Runs on a worker thread; only the UI update is posted to the main thread.
        final Bitmap pictureNew = FilterManager.shared().process(source, filterCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is dropped if the page's base bitmap was replaced or a different
                // filter was chosen since this run started.
                if (mBitmaps.get(currentItem) != source || !filterCode.equals(mFilterCodes[currentItem])) {
                    return;
                }
                ((ImageView) mImageViews.get(currentItem)).setImageBitmap(pictureNew);
                // Only the shown bitmap is replaced; the base stays unfiltered for the next filter
                // choice.
                mBitmapsBackUp.remove(currentItem);
                mBitmapsBackUp.add(currentItem,pictureNew);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Mirror flips horizontally with a scale of -1 on x; otherwise the picture is turned 90
     * degrees clockwise, so a 1200 by 800 bitmap becomes 800 by 1200. createBitmap shifts the
     * result back into positive coordinates and smooths it.
     */
    public Bitmap pictureRotate(Bitmap bitmap, boolean mirror) {
        Matrix m = new Matrix();
        if (mirror) {
            // 水平翻转
            m.setScale(-1, 1);
        } else {
            // 旋转90度
            m.postRotate(90);
        }
        Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return bmp2;
    }

    // 通过旋转和镜像实现图片翻转
    public void setPicture(boolean mirror) {

        int currentItem = mChangeFilterRecy.getCurrentItem();
        Bitmap bitMapOld = mBitmapsBackUp.get(currentItem);
        Log.i(TAG, "setPictureRotate: " + System.currentTimeMillis());
        Bitmap pictureNew = pictureRotate(bitMapOld, mirror);
        Log.i(TAG, "setPictureRotate: " + System.currentTimeMillis());
        ((ImageView) mImageViews.get(currentItem)).setImageBitmap(pictureNew);
        mAdapter.notifyDataSetChanged();
        // 刷新展示和保存的图片
        mBitmapsBackUp.remove(currentItem);
        mBitmapsBackUp.add(currentItem, pictureNew);

        Bitmap bitmap = mBitmaps.get(currentItem);
        Bitmap bitmapNew = pictureRotate(bitmap, mirror);
        mBitmaps.remove(currentItem);
        mBitmaps.add(currentItem, bitmapNew);
    }

    private String createSaveEditPictureDir() {
        // One folder inside the external cache, used both for the final save and as the crop
        // output folder; mkdir creates only that last level.
        String path = getExternalCacheDir() + File.separator + "solnonor_editor_picture_temp_temp";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }

    @Override
    public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {

    }

    /**
     * Opens crop mode for a page. A non-empty path whose file is missing leaves crop mode
     * unopened; otherwise the crop views are bound and configured before the image is set.
     */
    private void changePicture(String inputPath) {
        if (!TextUtils.isEmpty(inputPath)) {
            File file = new File(inputPath);
            if (!file.exists()) {
                return;
            }
        }
        initiateRootViews();
        processOptions();
        setImageDataPath(inputPath);
    }

    private void setImageDataPath(String mImageInputPath) {
        //将传过来的路径 转换成 Uri
        Uri inputUrl = Uri.fromFile(new File(mImageInputPath));
        // The crop output path lies in the save folder and keeps the input file name.
        mCurrentPicturePath = getPictureSavePath(mImageInputPath);
        Uri outputUrl = Uri.fromFile(new File(mCurrentPicturePath));
        if (inputUrl == null || outputUrl == null) {
            finish();
            return;
        }
        try {
            int exifOrientation = BitmapLoadUtils.getExifOrientation(this, inputUrl);
            int exifDegrees = BitmapLoadUtils.exifToDegrees(exifOrientation);
            int exifTranslation = BitmapLoadUtils.exifToTranslation(exifOrientation);
            ExifInfo exifInfo = new ExifInfo(exifOrientation, exifDegrees, exifTranslation);
            // setImageUri fixes the source and output files for the crop, and setImageBitmap then
            // shows the page's current edited bitmap, so filters and rotations made in the pager
            // appear in the crop view.
            mGestureCropImageView.setImageUri(inputUrl, outputUrl);
            mGestureCropImageView.setImageBitmap(mBitmapsBackUp.get(mChangeFilterRecy.getCurrentItem()));
        } catch (Exception e) {
            // Any failure here closes the whole screen.
            finish();
        }
    }

    @NonNull
    private String getPictureSavePath(String filePathOld) {
        int lastIndexOf = filePathOld.lastIndexOf("/");
        // The substring keeps the leading slash, so "/x/photo.jpg" gives "<dir>//photo.jpg".
        String substring = filePathOld.substring(lastIndexOf);
        return mSaveSelectPictureDir + "/" + substring;
    }

    /**
     * Unlike the edit folder, this one is deleted with its contents if present and then recreated
     * empty.
     */
    private String createSaveSelectPictureDir() {
        String path = getExternalCacheDir() + File.separator + "solnonor_editor_picture_temp";
        File file = new File(path);
        if (file.exists()) {
            CommonUtils.deleteDirectory(path);
        }
        file.mkdir();
        return file.getPath();
    }

    private void initiateRootViews() {
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        // The listener fades the crop view in once its image has loaded.
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    public void setTailorHeight(int height) {
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            // Animates the crop view to full opacity over 300 ms.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // Shows a toast asking the user to choose a picture.
            ToastUtils.showStringToast("请选择图片");
        }

    };

    /**
     * The format name is fixed as "JPEG", so the crop output is always JPEG at quality 100.
     */
    private void processOptions() {
        Bitmap.CompressFormat compressFormat = null;
        String stringExtra = "JPEG";
        if (!TextUtils.isEmpty(stringExtra)) {
            compressFormat = Bitmap.CompressFormat.valueOf(stringExtra);
        }
        mCompressFormat = compressFormat == null ? DEFAULT_COMPRESS_FORMAT : compressFormat;
        mCompressQuality = 100;
        // Max scale is ten times the minimum; a 500 ms animation moves the image back to cover the
        // frame after gestures.
        mGestureCropImageView.setMaxBitmapSize(0);
        mGestureCropImageView.setMaxScaleMultiplier(10.0f);
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500);
        // Freestyle off keeps the frame locked to the target aspect ratio; the grid uses 2 rows
        // and 2 columns.
        mOverlayView.setFreestyleCropEnabled(false);
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(getResources().getColor(R.color.ucrop_color_default_crop_frame));
        mOverlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        mOverlayView.setShowCropGrid(true);
        mOverlayView.setCropGridRowCount(2);
        mOverlayView.setCropGridColumnCount(2);
        mOverlayView.setCropGridColor(getResources().getColor(R.color.ucrop_color_default_crop_grid));
        mOverlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));
        // Starts square from mMaxTailor; rotate gestures are off, so turning happens only through
        // the rotate option.
        mGestureCropImageView.setTargetAspectRatio(mMaxTailor);
        mGestureCropImageView.setRotateEnabled(false);
    }

    // 设置裁剪的类型
    public void setPictureTailorFromTailorCompont(int optionsIndex) {
        if (mCropViewRl.getVisibility() == View.GONE && (optionsIndex == 0 || optionsIndex == 1 || optionsIndex == 2)) {
            int currentItem = mChangeFilterRecy.getCurrentItem();
            changePicture(mListPaths.get(currentItem));
            mCropViewRl.setVisibility(View.VISIBLE);
            mChangeFilterRecy.setVisibility(View.GONE);
        }
        switch (optionsIndex) {
            case 0:
                // 0 is uCrop's value for using the source image's own aspect ratio.
                mGestureCropImageView.setTargetAspectRatio(0);
                break;
            case 1:
                mGestureCropImageView.setTargetAspectRatio(1);
                break;
            case 2:
                // 0.75 is width over height, a 3:4 portrait frame.
                mGestureCropImageView.setTargetAspectRatio(0.75f);
                break;
            case 3:
            case 7:
                // Leaving this way keeps the original path and bitmaps; no crop file is written.
                mCropViewRl.setVisibility(View.GONE);
                mChangeFilterRecy.setVisibility(View.VISIBLE);
                break;
            case 4:
                // In crop mode only the crop view's matrix turns; the pager bitmaps change only
                // when the crop is saved.
                if (mCropViewRl.getVisibility() == View.VISIBLE) {
                    rotateByAngle(90);
                } else {
                    setPicture(false);
                }
                break;
            case 5:
                if (mCropViewRl.getVisibility() == View.VISIBLE) {
                    float[] floats = getCropViewCenterPointer();
                    Matrix mirror = new Matrix(mGestureCropImageView.getImageMatrix());
                    // Scaling x by -1 around the frame centre maps x to 2·cx − x; with cx = 500 a
                    // point at 300 moves to 700, so the picture stays under the frame.
                    mirror.postScale(-1, 1, floats[0], floats[1]);
                    mGestureCropImageView.setImageMatrix(mirror);
                } else {
                    setPicture(true);
                }
                break;
            case 6:
                savePictureTemp();
                break;
        }
    }

    // 裁剪框中点坐标信息
    private float[] getCropViewCenterPointer() {
        int[] locationCropView = new int[2];
        mOverlayView.getLocationOnScreen(locationCropView);
        RectF cropViewRect = mOverlayView.getCropViewRect();
        float v = (cropViewRect.right + cropViewRect.left) / 2;
        float v1 = (cropViewRect.bottom + cropViewRect.top) / 2;
        return new float[]{v,v1};
    }

    // 裁剪图片之后保存并且返回编辑界面
    private void savePictureTemp(){
        showLoading("");
        // The callback returns to the pager and resets the tailor component's icons and
        // cancel/confirm buttons.
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                mCropViewRl.setVisibility(View.GONE);
                mChangeFilterRecy.setVisibility(View.VISIBLE);
                hideLoading();

                PictureTailorComponent tailorComponent = mPictureEditorController.getTailorComponent(EditPictureActivity.this);
                tailorComponent.changeAllIcon();
                tailorComponent.changeCancelAndSureVisable(false);

                mListPaths.remove(mChangeFilterRecy.getCurrentItem());
                mListPaths.add(mChangeFilterRecy.getCurrentItem(),mCurrentPicturePath);
                // The cropped file is decoded with the same 1500 px bounds and becomes both base
                // and shown bitmap, so any filter applied before the crop is only kept if it was
                // baked into the cropped pixels.
                Bitmap bitmap = ImageDealUtils.decodeFile(mListPaths.get(mChangeFilterRecy.getCurrentItem()), 1500, 1500);
                mBitmaps.remove(mChangeFilterRecy.getCurrentItem());
                mBitmaps.add(mChangeFilterRecy.getCurrentItem(),bitmap);

                // 刷新展示和保存的图片
                mBitmapsBackUp.remove(mChangeFilterRecy.getCurrentItem());
                mBitmapsBackUp.add(mChangeFilterRecy.getCurrentItem(), bitmap);

                ((ImageView)mImageViews.get(mChangeFilterRecy.getCurrentItem())).setImageBitmap(bitmap);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {

            }
        });
    }

    // 旋转图片
    private void rotateByAngle(int angle) {
        mGestureCropImageView.postRotate(angle);
        // Re-fits the image after rotating so it still fully covers the crop frame.
        mGestureCropImageView.setImageToWrapCropBounds();
    }
}
