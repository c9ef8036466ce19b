// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.TuSdkResult): the result a TuSDK component hands back when it finishes.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;


import java.io.File;

public class TuSdkResult {
    public Bitmap image;
    public File imageFile;
    public String imagePath;
}
