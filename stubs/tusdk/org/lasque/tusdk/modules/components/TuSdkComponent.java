// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.modules.components.TuSdkComponent): a TuSDK component (e.g. the photo editor) and its finishing delegate.
package org.lasque.tusdk.modules.components;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;


public abstract class TuSdkComponent {
    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }
}
