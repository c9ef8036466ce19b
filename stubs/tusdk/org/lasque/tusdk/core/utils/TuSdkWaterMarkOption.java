// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.TuSdkWaterMarkOption): watermark settings.
package org.lasque.tusdk.core.utils;

public class TuSdkWaterMarkOption {
    public enum WaterMarkPosition { TopLeft, TopRight, BottomLeft, BottomRight, Center }
}
