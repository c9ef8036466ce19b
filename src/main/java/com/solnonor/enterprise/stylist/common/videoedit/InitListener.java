/*
 * Result of Compressor.loadBinary, given before that method returns.
 */
package com.solnonor.enterprise.stylist.common.videoedit;

/**
 * ffmpeg 准备好（或不能用）的回调
 */
public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
