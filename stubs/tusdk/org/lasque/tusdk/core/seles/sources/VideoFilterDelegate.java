// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.VideoFilterDelegate): told when a video filter changes.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.seles.tusdk.FilterWrap;


public interface VideoFilterDelegate {
    void onFilterChanged(FilterWrap filterWrap);
}
