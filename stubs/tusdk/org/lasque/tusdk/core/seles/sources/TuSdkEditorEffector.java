// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.sources.TuSdkEditorEffector): the editor's media effects.
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds effects in a list in this stub; adding returns true for any non-null effect.
 */
public class TuSdkEditorEffector {
    private final List<TuSdkMediaEffectData> effects = new ArrayList<>();

    public boolean addMediaEffectData(TuSdkMediaEffectData effect) {
        if (effect == null) return false;
        // a new filter replaces the old one; other kinds add up
        if (effect.getMediaEffectType() == TuSdkMediaEffectData.TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeFilter) {
            removeMediaEffectsWithType(effect.getMediaEffectType());
        }
        return effects.add(effect);
    }

    public List<TuSdkMediaEffectData> mediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type) {
        List<TuSdkMediaEffectData> found = new ArrayList<>();
        for (TuSdkMediaEffectData effect : effects) {
            if (effect.getMediaEffectType() == type) found.add(effect);
        }
        return found;
    }

    public void removeMediaEffectsWithType(TuSdkMediaEffectData.TuSdkMediaEffectDataType type) {
        effects.removeAll(mediaEffectsWithType(type));
    }
}
