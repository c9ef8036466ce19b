// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.struct.TuSdkMediaDataSource): a media source given by a file path or a Uri.
package org.lasque.tusdk.core.struct;

import android.content.Context;
import android.net.Uri;

public class TuSdkMediaDataSource {
    private String path;
    private Context context;
    private Uri uri;

    public TuSdkMediaDataSource(String path) {
        this.path = path;
    }

    public TuSdkMediaDataSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        if (uri != null && "file".equals(uri.getScheme())) this.path = uri.getPath();
    }

    public String getPath() {
        return path;
    }

    public Context getContext() {
        return context;
    }

    public boolean isValid() {
        return path != null ? new java.io.File(path).exists() : uri != null;
    }
}
