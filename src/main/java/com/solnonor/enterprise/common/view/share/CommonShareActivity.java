/*
 * Shows a share sheet over a mask view and sends a web link to a social platform through the share
 * SDK. onCreate sets the layout, wires the icons, cancel button and mask in initView, then copies
 * the link, title, summary and image URL from the launching Intent into fields. share reads those
 * fields when an icon is tapped and builds the UMWeb it sends. umShareListener reports the outcome
 * with a toast and closes the sheet only on success. onActivityResult passes results on to
 * UMShareAPI so the SDK can deliver those callbacks.
 */
package com.solnonor.enterprise.common.view.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class CommonShareActivity extends Activity implements View.OnClickListener {

    //背景图和三个分享图标区域
    View maskView;

    ImageView wxFriendShareBtn;  //微信
    ImageView wxQuanShareBtn;    //朋友圈
    ImageView weiboShareBtn;     //微博
    Button cancelBtn;                    //取消

    private String targetUrl;   //web接口url地址
    private String title;       //标题
    private String summry;      //摘要
    private String imageUrl;    //用于在分享中显示的图片url

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because findViewById only finds views in the
        // content view set here.
        setContentView(R.layout.peaf_share_layout);

        //初始化布局
        initView();

        //初始分享基础数据
        initShareData();

    }

    /**
     * Each missing extra leaves its field null. A null imageUrl makes share fall back to the
     * launcher icon, and the other fields go into the UMWeb unchanged.
     */
    private void initShareData() {

        Intent intent           = getIntent();
        imageUrl                = intent.getStringExtra("image_url");
        targetUrl               = intent.getStringExtra("target_url");
        title                   = intent.getStringExtra("title");
        summry                  = intent.getStringExtra("summry");

    }

    private void initView() {

        View maskView           = findViewById(R.id.mask_view);
        wxFriendShareBtn        = findViewById(R.id.peaf_share_wxfriend_ico);
        wxQuanShareBtn          = findViewById(R.id.peaf_share_wxquan_ico);
        weiboShareBtn           = findViewById(R.id.peaf_share_weibo_ico);
        cancelBtn               = findViewById(R.id.peaf_share_cancel_btn);

        wxFriendShareBtn.setOnClickListener(this);
        wxQuanShareBtn.setOnClickListener(this);
        weiboShareBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // Tapping the mask behind the icons closes the sheet in the same way as the cancel button.
        maskView.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.peaf_share_wxfriend_ico) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (view.getId() == R.id.peaf_share_wxquan_ico) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (view.getId() == R.id.peaf_share_weibo_ico) {
            share(SHARE_MEDIA.SINA);
        } else if (view.getId() == R.id.peaf_share_cancel_btn) {
            finish();
        } else if (view.getId() == R.id.mask_view) {
            finish();
        }

    }

    /**
     * One listener is shared by every share started from this screen. Only onResult finishes the
     * activity; errors and cancellations toast and leave the sheet open, so the user can pick
     * again.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommonShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(CommonShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommonShareActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Thumbnail choice: with no "image_url" extra, the bitmap decoded from R.mipmap.ic_launcher is
     * used; otherwise the URL string is passed to UMImage.
     */
    public void share(SHARE_MEDIA type) {

        UMImage image;
        if (imageUrl == null) {
            Bitmap bitmap = ImageUtils.readBitMap(this, R.mipmap.ic_launcher);
            image     = new UMImage(this, bitmap);
        } else {
            image     = new UMImage(this, imageUrl);
        }


        UMWeb     web     = new UMWeb(targetUrl);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(summry);
        // The platform, the callback and the media are all set on a new ShareAction before share()
        // starts it. The result arrives later on umShareListener, not as a return value.
        new ShareAction(this).setPlatform(type)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the SDK would not see results from the activities it launches for
        // the platforms, and umShareListener might never be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
