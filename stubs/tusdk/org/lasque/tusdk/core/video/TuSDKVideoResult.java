// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.video.TuSDKVideoResult): a finished recording.
package org.lasque.tusdk.core.video;

import java.io.File;


public class TuSDKVideoResult {
    public File videoPath;
    public int duration;
}
