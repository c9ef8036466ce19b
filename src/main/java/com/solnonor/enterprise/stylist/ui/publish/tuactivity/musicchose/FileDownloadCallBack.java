/*
 * Receives each finished music download task.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import com.liulishuo.filedownloader.BaseDownloadTask;

interface FileDownloadCallBack {

    void callBack(BaseDownloadTask task);
}
