// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.CameraConfigs): camera settings.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFacing { Back, Front }

    public enum CameraFlash { Off, Auto, On, Always, Torch }

    public enum CameraAntibanding { Auto, RATE_50HZ, RATE_60HZ, Off }
}
