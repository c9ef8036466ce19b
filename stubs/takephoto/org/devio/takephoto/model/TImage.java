// Stand-in for TakePhoto (org.devio.takephoto.model.TImage): one taken or picked image.
package org.devio.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String compressPath;

    private TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getCompressPath() {
        return compressPath;
    }
}
