// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.common.TuSDKMediaDataSource): a media source by file path (the older data source class).
package org.lasque.tusdk.core.common;

public class TuSDKMediaDataSource {
    private final String path;

    public TuSDKMediaDataSource(String path) {
        this.path = path;
    }

    public static TuSDKMediaDataSource create(String path) {
        return new TuSDKMediaDataSource(path);
    }

    public String getPath() {
        return path;
    }
}
