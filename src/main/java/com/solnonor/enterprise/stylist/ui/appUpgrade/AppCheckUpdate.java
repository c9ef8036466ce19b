/*
 * Checks for a newer app version, offers it in an AppUpgradeDialog, downloads the package with
 * FileDownloader and starts the system installer. checkUpdate stores the context and starts an
 * AppCheckPresenter, which calls back successAppCheck or failedAppCheck. The context must be set
 * first, because the dialog, download path and install steps all use mContext. For the unique
 * update type, download progress is written onto the dialog's mandatory button. A finished
 * download is installed only if its signatures match the installed app's.
 */
package com.solnonor.enterprise.stylist.ui.appUpgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solnonor.enterprise.common.utils.AppPackageManager;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.AppUpgradeDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AppCheckUpdate implements AppCheckContract.View {

    private Context mContext;
    private AppUpgradeDialog mAppUpgradeDialog;
    /**
     * Update type from the server response; the value unique turns on the progress text on the
     * dialog's mandatory button.
     */
    private String mUpdateType;

    public void checkUpdate(Context context){
        mContext = context;
        AppCheckPresenter presenter = new AppCheckPresenter(this);
        presenter.checkUpdate();
    }

    @Override
    public void successAppCheck(JsonObject data) {
        if (data == null)
            return;
        String featureList = GsonUtils.optString(data, "featureList");
        mUpdateType = GsonUtils.optString(data, "type");
        final String dowloadUrl = GsonUtils.optString(data, "downloadUrl");
        final String versionName = GsonUtils.optString(data, "versionName");

        String verName = AppPackageManager.getVerName(mContext);
        LogUtils.e("HOME_PAGE",verName +" ---- "+ versionName);
        // The dialog appears only when the server version is strictly newer: versionName 2.1.0
        // against installed 2.0.9 compares 1 and shows it, while equal versions compare 0 and
        // nothing happens.
        if (compareVersion(versionName, verName)>0){
            mAppUpgradeDialog = new AppUpgradeDialog.Builder(mContext)
                    .setUpdateMessage(featureList)
                    .setUpgradeType(mUpdateType)
                    .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The download goes into the external cache directory as stylist_v
                            // followed by the server version name, for example stylist_v2.1.0.
                            downLoadMusic(dowloadUrl,
                                    mContext.getExternalCacheDir() + File.separator + "stylist_v" + versionName);
                        }
                    })
                    .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if ("unique".equals(mUpdateType)) {
                                //如果是强制更新，不允许关闭窗口
                            }
                        }
                    })
                    .create();
            mAppUpgradeDialog.show();
        }
    }

    public void downLoadMusic(String url, String path) {
        // The tag set here is what completed() checks before installing, so the shared listener
        // ignores downloads with any other tag.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag("solnonor_update")
                .setListener(mFileDownloadSampleListener)
                .start();
        if ("unique".equals(mUpdateType)) {
            AppUpgradeDialog.MandatoryDoneBtn.setText("升级中(0%)");
        }
    }

    FileDownloadSampleListener mFileDownloadSampleListener = new FileDownloadSampleListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if ("unique".equals(AppCheckUpdate.this.mUpdateType)) {
                // Progress is bytes so far over total bytes: 512 of 2048 gives 0.25, shown as 25%.
                float rate = (0.0F + soFarBytes) / totalBytes;
                // A ratio above 1, including the infinity from a zero total with bytes received,
                // is clamped so the text never passes 100%.
                if (rate > 1)//进度超过1时截断
                    rate = 1.0f;
                AppUpgradeDialog.MandatoryDoneBtn.setText("升级中(" + (int) (rate * 100) + "%)");
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // A failed download only shows a toast and logs; the dialog text is not changed here.
            ToastUtils.showStringToast("下载错误,请您稍后再试!");
            Log.i("DDD", "error: __"+e);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
        }


        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if ("solnonor_update".equals(task.getTag()) ){
                try {
                    Intent localIntent = new Intent(Intent.ACTION_VIEW);
                    File apkfile = new File(task.getPath());
                    // A package whose signatures differ from the installed app's, or that cannot
                    // be read, is deleted and reported as a failed update instead of being
                    // installed.
                    if (!hasSameSignatureAsInstalledApp(apkfile)) {
                        apkfile.delete();
                        ToastUtils.showStringToast("更新失败！");
                        return;
                    }
                    // From API 24 the file is shared through a FileProvider content URI with read
                    // permission granted, since plain file URIs cannot be handed to other apps
                    // there; setFlags replaces any earlier flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        localIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(mContext,"com.solnonor.enterprise.fileprovider",apkfile);
                        localIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // 先判断是否有安装未知来源应用的权限
                            boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                            // Without permission to install unknown apps, the user is sent to the
                            // settings screen and this attempt ends, leaving the downloaded file
                            // in place.
                            if (!hasInstallPermission) {
                                // 提示用户,并且跳转到设置页面
                                ToastUtils.showStringToast("美聚集更新需要安装应用的权限！");
                                // 此方法需要API>=26才能使用
                                startInstallPermissionSettingActivity();
                                return;
                            }
                        }
                    } else {
                        localIntent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The installer is started only if some activity resolves the intent;
                    // otherwise nothing happens and no message is shown.
                    List<ResolveInfo> localList = mContext.getPackageManager().queryIntentActivities(localIntent, 0);
                    if (localList.size() > 0) {
                        mContext.startActivity(localIntent);
                    }
                } catch (Throwable e) {
                    // Any failure while preparing or launching the install gets the same toast as
                    // a signature mismatch.
                    e.printStackTrace();
                    ToastUtils.showStringToast("更新失败！");
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            super.warn(task);
        }
    };

    @Override
    public void failedAppCheck() {

    }

    private boolean hasSameSignatureAsInstalledApp(File apkfile) {
        PackageManager pm = mContext.getPackageManager();
        // An unreadable archive, or one with no signatures, counts as a mismatch.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures in the same order; if the app's
            // own package is not found, the result is false.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the sign of a minus b, comparing dot-separated parts numerically: 1.10 against 1.9
     * returns 1 at the second part, and missing parts count as 0, so 1.2 equals 1.2.0.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                long na = Long.parseLong(sa);
                long nb = Long.parseLong(sb);
                c = na < nb ? -1 : (na == nb ? 0 : 1);
            } catch (NumberFormatException e) {
                // A part that is not a plain number falls back to String.compareTo, whose result
                // can have any magnitude, so callers test only the sign.
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user can allow this app to install packages;
        // FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

}
