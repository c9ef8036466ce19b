// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.decoder.TuSDKVideoInfo): a decoded video's information.
package org.lasque.tusdk.core.decoder;

public class TuSDKVideoInfo {
    public long durationTimeUs;
    public int width;
    public int height;
}
