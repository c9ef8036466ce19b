// Stand-in for Umeng share (com.umeng.socialize.ShareAction): a share service, so a plain stand-in.
// share() hands the media to the platform's client app with a plain ACTION_SEND intent when that app
// is installed, and reports onResult; with no client app it reports onError, as the service does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null || media == null) {
            fail(new IllegalStateException("no platform or media to share"));
            return;
        }
        String pkg = platform.getClientPackage();
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            fail(new IllegalStateException("client app not installed: " + pkg));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setPackage(pkg)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, media.toShareText());
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    private void fail(Throwable t) {
        if (callback != null) {
            callback.onError(platform, t);
        }
    }
}
