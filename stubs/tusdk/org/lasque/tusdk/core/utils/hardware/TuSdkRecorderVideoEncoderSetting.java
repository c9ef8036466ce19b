// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.TuSdkRecorderVideoEncoderSetting): the recorder's video encoder settings.
package org.lasque.tusdk.core.utils.hardware;

import org.lasque.tusdk.core.media.codec.video.TuSdkVideoQuality;
import org.lasque.tusdk.core.struct.TuSdkSize;


public class TuSdkRecorderVideoEncoderSetting {
    public TuSdkSize videoSize;
    public TuSdkVideoQuality videoQuality;

    public static TuSdkRecorderVideoEncoderSetting getDefaultRecordSetting() {
        TuSdkRecorderVideoEncoderSetting setting = new TuSdkRecorderVideoEncoderSetting();
        setting.videoSize = TuSdkSize.create(320, 480);
        setting.videoQuality = TuSdkVideoQuality.RECORD_MEDIUM1;
        return setting;
    }
}
