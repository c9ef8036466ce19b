// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.extend.SelesVerticeCoordinateCorpBuilder): builds the vertex and texture coordinates for a crop or rotation.
package org.lasque.tusdk.core.seles.extend;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;


import java.nio.FloatBuffer;

public interface SelesVerticeCoordinateCorpBuilder {
    boolean calculate(TuSdkSize inputSize, ImageOrientation orientation, FloatBuffer vertexBuffer, FloatBuffer textureBuffer);

    TuSdkSize outputSize();
}
