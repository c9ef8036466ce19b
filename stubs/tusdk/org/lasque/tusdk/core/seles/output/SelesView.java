// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.output.SelesView): the view a player or camera renders into.
package org.lasque.tusdk.core.seles.output;

import android.content.Context;
import android.view.View;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class SelesView extends View implements SelesOutInput {
    public enum SelesFillModeType { Stretch, PreserveAspectRatio, PreserveAspectRatioAndFill }

    /** What draws the frames the view shows. */
    public interface SelesSurfaceRenderer {
    }

    private SelesFillModeType fillMode = SelesFillModeType.PreserveAspectRatio;
    private SelesSurfaceRenderer renderer;

    public SelesView(Context context) {
        super(context);
    }

    public void setFillMode(SelesFillModeType fillMode) {
        this.fillMode = fillMode;
    }

    public void setRenderer(SelesSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    public void requestRender() {
        invalidate();
    }
}
