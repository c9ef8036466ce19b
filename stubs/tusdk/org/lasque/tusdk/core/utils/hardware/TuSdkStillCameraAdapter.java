// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter): camera states.
package org.lasque.tusdk.core.utils.hardware;

public class TuSdkStillCameraAdapter {
    public enum CameraState { StateUnknow, StateStarting, StateStarted, StatePaused, StateCapturing, StateCaptured }
}
