/*
 * Lists the paths of gallery images, newest first, in a grid and lets the user toggle up to a
 * limit. The result intent carries the chosen paths as the string array extra "images" with
 * RESULT_OK. The limit and crop sizes are read from intent extras once, in onCreate. mImages holds
 * every path and mSelected the chosen ones, and each change refreshes the grid and the done
 * button. Completion returns the paths directly or, for exactly one image with both crop sizes
 * positive, goes through UCrop and returns the cropped file from onActivityResult. Back finishes
 * without setting a result.
 */
package com.solnonor.enterprise.common.view.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：按时间倒序列出相册图片，最多选 limit 张（默认9张）。
 * 传了 cropWidth、cropHeight 且只选一张时，选好后按该宽高比裁剪，输出不超过该尺寸。
 * 结果以字符串数组 images（本地文件路径）返回
 */
public class ImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int DEFAULT_LIMIT = 9;

    private int mLimit;
    private int mCropWidth;
    private int mCropHeight;
    /**
     * Paths are kept in tap order, which becomes the order of the returned array.
     */
    private final List<String> mImages = new ArrayList<>();
    private final List<String> mSelected = new ArrayList<>();
    private ImageAdapter mAdapter;
    private TextView mDoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_lay);
        Intent intent = getIntent();
        // A limit of 0 or less rejects every tap on an unselected image.
        mLimit = intent.getIntExtra("limit", DEFAULT_LIMIT);
        // A crop width or height of 0, the default, turns cropping off.
        mCropWidth = intent.getIntExtra("cropWidth", 0);
        mCropHeight = intent.getIntExtra("cropHeight", 0);

        findViewById(R.id.image_selector_back).setOnClickListener(this);
        mDoneView = (TextView) findViewById(R.id.image_selector_done);
        mDoneView.setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.image_selector_grid);
        // The adapter must exist before loadImages, which calls notifyDataSetChanged on it.
        mAdapter = new ImageAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        loadImages();
        updateDone();
    }

    /**
     * 相册里的图片，最新的在前
     */
    private void loadImages() {
        mImages.clear();
        // Only the DATA column is requested, so the path is read at column 0. A null cursor leaves
        // the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path or whose file no longer exists are skipped, so grid
                // positions refer only to files present on disk.
                if (path != null && new File(path).exists()) {
                    mImages.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // With 2 selected and a limit of 9, the label ends in "(2/9)"; the button is disabled
        // while nothing is selected.
        mDoneView.setText(getString(R.string.commonview_done) + "(" + mSelected.size() + "/" + mLimit + ")");
        mDoneView.setEnabled(!mSelected.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mImages.get(position);
        // Tapping a selected image removes it. The limit is checked only when adding, and a
        // rejected tap shows a toast and changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mLimit) {
            ToastUtils.showStringToast("最多选择" + mLimit + "张图片");
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
        // 只选一张时，选中即完成
        if (mLimit == 1 && mSelected.size() == 1) {
            complete();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_selector_back) {
            finish();
        } else if (v.getId() == R.id.image_selector_done) {
            complete();
        }
    }

    private void complete() {
        if (mSelected.isEmpty()) {
            return;
        }
        // Cropping depends on the count actually selected, so one image picked under a larger
        // limit is still cropped.
        if (mCropWidth > 0 && mCropHeight > 0 && mSelected.size() == 1) {
            // A timestamped name in the cache directory gives every crop its own output file.
            File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            UCrop.of(Uri.fromFile(new File(mSelected.get(0))), Uri.fromFile(output))
                    .withAspectRatio(mCropWidth, mCropHeight)
                    .withMaxResultSize(mCropWidth, mCropHeight)
                    .start(this);
        } else {
            finishWithImages(mSelected.toArray(new String[0]));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with output finishes the activity; a cancelled crop leaves the
        // selector open with the selection kept.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri output = UCrop.getOutput(data);
            if (output != null) {
                finishWithImages(new String[]{output.getPath()});
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error only the toast appears, and the activity stays open.
            ToastUtils.showStringToast("图片裁剪失败");
        }
    }

    private void finishWithImages(String[] images) {
        Intent data = new Intent();
        // Callers read the result under the key "images".
        data.putExtra("images", images);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageSelectorActivity.this).inflate(R.layout.image_selector_item, parent, false);
            }
            String path = mImages.get(position);
            // Images are loaded from the local path through ImageLoader for every bind.
            ImageLoader.loadLocalImage(ImageSelectorActivity.this, path, (ImageView) convertView.findViewById(R.id.image_selector_item_image));
            // The check mark's selected state is reset on every bind, because a recycled cell may
            // still show an earlier image's state.
            convertView.findViewById(R.id.image_selector_item_check).setSelected(mSelected.contains(path));
            return convertView;
        }
    }
}
