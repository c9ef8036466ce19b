/*
 * A Serializable holder for three video address strings with plain getters and setters, so an
 * instance can be passed as a Serializable extra in an Intent or Bundle. Its field names match the
 * keys shown in the sample comment.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo.common;

import java.io.Serializable;

/**
 * Desc: qiniu的视频图片的bean类
 */

public class QiNiuVideoUrlsBean implements Serializable {

    /**
     * sv_h265 : http://video.example/aaa.mp4
     * sv_h264 : http://video.example/aaa.mp4
     * h265 : http://video.example/aaa.mp4
     */

    private String sv_h265;
    private String sv_h264;
    private String h265;

    public String getSv_h265() {
        return sv_h265;
    }

    public void setSv_h265(String sv_h265) {
        this.sv_h265 = sv_h265;
    }

    public String getSv_h264() {
        return sv_h264;
    }

    public void setSv_h264(String sv_h264) {
        this.sv_h264 = sv_h264;
    }

    public String getH265() {
        return h265;
    }

    public void setH265(String h265) {
        this.h265 = h265;
    }

}
