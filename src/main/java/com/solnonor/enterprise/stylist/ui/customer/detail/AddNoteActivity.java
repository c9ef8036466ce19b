/*
 * Screen for writing a text note, with optional pictures, and submitting it together with the mid
 * string taken from the launching Intent. Pictures are picked one at a time through
 * ImageSelectorActivity. Each one is uploaded right away via ImpressionFragmentPresenter and shown
 * as a local thumbnail, and the presenter reports each uploaded image's string back through
 * success, which collects them. On submit the text is checked, the collected strings are joined
 * with commas and sent with the text, and the button stays disabled until the presenter answers. A
 * successful answer posts a NoteEvent on the default EventBus and closes the screen.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.NoteEvent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 印象note 弹框
 */
public class AddNoteActivity extends BaseActivity implements CustormerDetailView {

    private EditText shareContentView;
    /**
     * Created with this activity as both context and view, so upload and commit results arrive in
     * the callbacks below.
     */
    private ImpressionFragmentPresenter presenter;
    //图片处理
    private LinearLayout shareImagesListView;
    /**
     * Its touch listener returns true, so touches that reach this layout itself are consumed
     * there.
     */
    private RelativeLayout selectorImageView;
    /**
     * Hidden once six thumbnails have been added.
     */
    private RelativeLayout addImageButtonView;
    /**
     * Counts thumbnails added, not uploads confirmed by the presenter.
     */
    private int photoCount = 0;
    /**
     * Filled only by success(). It holds what the presenter returns for each upload, not the local
     * file paths.
     */
    private List<String> selectedImages = new ArrayList<>();
    private LayoutInflater inflater;
    private TextView popCommitBut;
    private String result;
    /**
     * Read from the "mid" Intent extra in onCreate and sent as the first argument of the note
     * commit.
     */
    private String mid;
    private final int IMAGE_STORE_SELECTOR = 1001;
    private final int IMAGE_CAMERA_SELECTOR = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initNav and the findViewById calls that follow.
        setContentView(R.layout.impression_pop_add_noke);
        initNav();
        mid = getIntent().getStringExtra("mid");
        // Needed later by addSelectImageToList to inflate thumbnails.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initCreateCreenPop();
    }

    void initCreateCreenPop() {
        // Built first, because both the submit handler and onActivityResult call into it.
        presenter = new ImpressionFragmentPresenter(this, this);

        shareContentView = (EditText) findViewById(R.id.beauty_txt_input_content);
        // watcher is a field initializer, so it already exists when onCreate runs.
        shareContentView.addTextChangedListener(watcher);
        shareImagesListView = (LinearLayout) findViewById(R.id.beauty_show_img_list_view);
        selectorImageView = (RelativeLayout) findViewById(R.id.beauty_layout_open_selector);
        popCommitBut = (TextView) findViewById(R.id.but_cummit_impression_ok);
        addImageButtonView = (RelativeLayout) findViewById(R.id.beauty_layout_add_img);
        popCommitBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation order: first an empty check on the trimmed text, then a 6 to 150
                // length check on the untrimmed text. For example, "  abc  " passes the empty
                // check and has length 7, so the surrounding spaces let it pass the minimum.
                String content = shareContentView.getText().toString();
                String tips = null;
                boolean canSubmit = true;
                if (TextUtils.isEmpty(content.trim())) {
                    tips = getString(R.string.beauty_show_publish_content_null_tip);
                    showToast(tips);
                    return;
                }

                if (!canSubmit) {
                    Toast.makeText(AddNoteActivity.this, tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (content.length() < 6 || content.length() > 150) {
                    Toast.makeText(AddNoteActivity.this, "内容不得小于6，不得超过150", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joins with a leading comma, then drops the first character. For example,
                // ["a","b"] becomes ",a,b" and then "a,b". With no uploads the string stays "".
                String photo = "";
                //拼接已上传图片地址
                if (selectedImages.size() > 0 && selectedImages != null) {
                    for (String images : selectedImages) {
                        photo += "," + images;
                    }
                    photo = photo.substring(1);
                }
                // The commit goes out even while an upload is still running; only images already
                // reported through success are included.
                presenter.setImpressionNokeCommit(mid, content, photo);
                //提交中禁用按钮
                popCommitBut.setEnabled(false);
            }
        });
        selectorImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true also keeps the layout's own click handling from running.
                return true;
            }
        });
    }

    public void clearPopDB() {
        // setText fires the watcher with empty text, which also switches the submit button to its
        // disabled style.
        shareContentView.setText(null);
    }

    public static void update(String id) {

    }

    /**
     * 监听输入变化，改变提交按钮颜色
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as empty. Before the first edit the button is still
            // clickable from setOnClickListener, which is why the click handler repeats the empty
            // check.
            if (s.toString().trim().length() > 0) {
                popCommitBut.setClickable(true);
                popCommitBut.setBackgroundResource(R.drawable.peaf_c1color_and_8px_rounded_corner_selector);
            } else {
                popCommitBut.setClickable(false);
                popCommitBut.setBackgroundResource(R.drawable.peaf_disabled_rounded_corner_selector);
            }

        }
    };

    /**
     * 提交成功
     */
    @Override
    public void commitImpNOk(String progress) {
        // Re-enables the button disabled at submit. It matters only if finish() below is delayed.
        popCommitBut.setEnabled(true);
        Toast.makeText(AddNoteActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
        // Subscribers to NoteEvent on the default bus can react to the new note.
        EventBus.getDefault().post(new NoteEvent());
        finish();
    }

    /**
     * 提交失败
     */
    @Override
    public void commitImpNError() {
        // Re-enables the button so the user can retry with the same text and images.
        popCommitBut.setEnabled(true);
        Toast.makeText(AddNoteActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object object) {
        // Only String results are kept as uploaded images. Any other object passed here is
        // ignored.
        if (object != null && object instanceof String) {
            selectedImages.add(object.toString());
        }
    }

    @Override
    public void faild(String flag) {

    }

    @Override
    public void updateTagSuccess() {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void deletefailed() {

    }

    @Override
    public void updataSuccess() {

    }

    @Override
    public void updatafailed() {

    }

    @Override
    public void failed(String code) {

    }

    @Override
    public void showLoading() {
        // Maps the view's loading calls onto BaseActivity's loading dialog, with an empty message.
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    public void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.beauty_btn_add_img: // 打开本地图库加载图片
                // Hides the keyboard tied to the note input before the picker opens over it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(shareContentView.getWindowToken(), 0);
                Intent imageSelectorIntent = new Intent(this, ImageSelectorActivity.class);
                // Limit 1 means one picture per trip to the picker, and request code 1 is the one
                // onActivityResult handles.
                imageSelectorIntent.putExtra("limit", 1);
                startActivityForResult(imageSelectorIntent, 1);
                break;
        }
    }

    /**
     * 接收图片选择页面返回的图片路径，上传图片并加入显示列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // With no returned Intent or no "images" array, nothing is uploaded or shown.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    String[] images = extras.getStringArray("images");
                    if (images != null) {
                        // Only the first path is used. The upload starts and the thumbnail is
                        // shown at once from the local path, before the upload result arrives.
                        presenter.uploadImage(new File(images[0]));
                        addSelectImageToList(images[0]);
                    }
                }
                break;
        }
    }

    /**
     * 添加一张image到用户选择图片中
     */
    public void addSelectImageToList(String path) {
        // Inflated with no parent, then added to the list by hand.
        RelativeLayout publishImageView = (RelativeLayout) inflater.inflate(R.layout.beauty_show_publish_image, null);
        ImageView image = (ImageView) publishImageView.findViewById(R.id.beauty_img_selected_image);
        ImageLoader.loadImgWithUrl(path, this, image, R.drawable.pictorial_default);
        shareImagesListView.addView(publishImageView);
        photoCount++;
        // For example, the sixth picture brings photoCount to 6 and hides the add button, so no
        // seventh can be picked.
        if (photoCount >= 6) {
            addImageButtonView.setVisibility(View.GONE);
        }
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Returns null when the Uri cannot be opened. Otherwise it returns whatever
            // BitmapFactory decodes from the stream.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are keyed by the navigation title. onPageStart here pairs with onPageEnd
        // in onPause.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
