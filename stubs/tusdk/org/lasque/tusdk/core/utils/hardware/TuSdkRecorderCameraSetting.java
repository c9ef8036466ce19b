// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.TuSdkRecorderCameraSetting): the recording camera's settings.
package org.lasque.tusdk.core.utils.hardware;

public class TuSdkRecorderCameraSetting {
    public CameraConfigs.CameraFacing cameraFacing = CameraConfigs.CameraFacing.Front;
}
