/*
 * A layout tile that shows one picture, uploads a newly picked bitmap and reports the outcome
 * through UploadImgListener. setBitmap shrinks the bitmap toward 150 KB of JPEG, starts a
 * background upload thread and shows the original picture. The thread stores the server reply in
 * result and signals the Handler, which parses it on the view's thread, calls the listener and
 * binds the delete button to the returned key. setImageKey instead shows an already uploaded image
 * by key. The listener must be set before an upload finishes.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageUploadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * 上传图片
 */
public class UploadImageView extends RelativeLayout {

    private Context mContext;
    private View rootView;
    private ImageView mContentImageView;
    private ImageView deleteView;
    public UploadImgListener mListener;
    /**
     * Raw upload reply written by the upload thread and read by the Handler; it is not assigned
     * when the upload throws.
     */
    private String result;
    private ProgressBar progressBar;

    public UploadImageView(Context context) {
        super(context);
        init(context);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the attached root returns this view, so rootView is the tile
        // itself, and that is what the listener receives.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.upload_image_item_lay, this);
        mContentImageView = (ImageView) rootView.findViewById(R.id.beauty_img_selected_image);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(VISIBLE);
        deleteView = (ImageView) rootView.findViewById(R.id.img_delete);
        Resources resources = getResources();
        int deleteWidth = (int) resources.getDimension(R.dimen.x50);
        int divideWidth = (int) resources.getDimension(R.dimen.x40);
        // Four tiles share the screen width less two delete widths plus one divider; with a
        // 1080-pixel screen, a 50-pixel delete width and a 40-pixel divider, a tile is (1080 - 100
        // + 40) / 4 = 255 wide and 215 high, and the right padding forms the gap.
        int itemWidth = (DeviceUtils.getWindowDisplayWidth() - (deleteWidth * 2) + divideWidth) / 4;
        LayoutParams params =
                new LayoutParams(itemWidth, itemWidth - divideWidth);
        setPadding(0, 0, divideWidth, 0);
        setLayoutParams(params);
    }

    public void setBitmap(Bitmap bitmap) {
        // The compressed copy is uploaded while the uncompressed bitmap is displayed.
        uploadImage(compressBitmap(bitmap, 150));
        mContentImageView.setImageBitmap(bitmap);
    }

    public void setImageKey(String imgKey) {
        // An image already on the server needs no upload, so the progress bar is hidden and delete
        // is wired at once.
        progressBar.setVisibility(GONE);
        ImageLoader.loadMiddleImg(imgKey, mContext, mContentImageView, R.drawable.pictorial_default);
        deleteView.setOnClickListener(new ImageDel(imgKey));
    }


    private Bitmap compressBitmap(Bitmap image, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, output);
        // Starting at 100 makes the first retry use quality 90 again; later tries step to 80, 70
        // and so on down to 0, after which the loop stops.
        int options = 100;
        // Integer division floors the size, so 150.9 KB already passes for maxSize 150; a 400 KB
        // first encode would be retried at 90, 80 and lower until it fits.
        while (output.toByteArray().length / 1024 > maxSize) {
            if (options <= 0)
                break;
            output.reset();//清空output
            options = options - 10;
            try {
                image.compress(Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
        // The bytes are decoded back into a Bitmap, so the uploader receives pixels, not the JPEG
        // bytes.
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, null);
        return bitmap;
    }

    /**
     * Built without a Looper argument, so it binds to the thread that creates the view and
     * delivers upload results there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(GONE);
            try {

                // An empty or unset reply, including an upload that threw, is reported as a
                // network error.
                if (!TextUtils.isEmpty(result)) {

                    JSONObject json = new JSONObject(result);
                    if (AppConstant.BACK_CODE_SUCCESS.value.equals(json.optString("code"))) {
                        String data = json.optString("data");
                        mListener.uploadImgSuccess(data);
                        // From here on, delete reports the server's key for this image.
                        deleteView.setOnClickListener(new ImageDel(data));
                        ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_success_tip);
                    } else {
                        mListener.uploadImgFailed(rootView);
                        ToastUtils.showShortToast(R.string.beauty_show_detail_photo_send_fail_tip);
                    }
                } else {
                    mListener.uploadImgFailed(rootView);
                    ToastUtils.showShortToast(R.string.net_error);
                }
            } catch (Exception e) {
                // A malformed JSON reply ends here and fails without a toast.
                mListener.uploadImgFailed(rootView);
                e.printStackTrace();
            }
        }
    };

    private void uploadImage(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the UI thread; the finally block signals the Handler even when the
                    // upload throws.
                    result = ImageUploadUtils.upload(mContext, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * 删除图片
     */
    class ImageDel implements OnClickListener {
        String imgKey;

        ImageDel(String imgKey) {
            this.imgKey = imgKey;
        }

        @Override
        public void onClick(View v) {
            // Hands back both the key and the tile so the listener can remove them together.
            mListener.deleteImg(imgKey, rootView);
        }
    }

    /**
     * 设置上传图片回调
     */
    public void setUploadImgListener(UploadImgListener listener) {
        mListener = listener;
    }

    public interface UploadImgListener {
        void uploadImgSuccess(String imgKey);

        void uploadImgFailed(View view);

        void deleteImg(String imgKey, View view);
    }
}
