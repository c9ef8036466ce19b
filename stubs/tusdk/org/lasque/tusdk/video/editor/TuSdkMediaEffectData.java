// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaEffectData): a media effect (filter, audio, sticker, beauty) applied to a camera or an editor, with its filter arguments and time range.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.SelesParameters;

import java.util.List;

public class TuSdkMediaEffectData {
    public enum TuSdkMediaEffectDataType {
        TuSdkMediaEffectDataTypeFilter,
        TuSdkMediaEffectDataTypeAudio,
        TuSdKMediaEffectDataTypeSticker,
        TuSdkMediaEffectDataTypeScene,
        TuSdkMediaEffectDataTypeParticle,
        TuSdkMediaEffectDataTypeComic,
        TuSdkMediaEffectDataTypeSkinFace,
        TuSdkMediaEffectDataTypePlasticFace
    }

    private final TuSdkMediaEffectDataType type;
    private final SelesParameters parameters = new SelesParameters();
    private TuSdkTimeRange atTimeRange;

    protected TuSdkMediaEffectData(TuSdkMediaEffectDataType type) {
        this.type = type;
    }

    public TuSdkMediaEffectDataType getMediaEffectType() {
        return type;
    }

    protected SelesParameters.FilterArg addArg(String key, float value) {
        return parameters.appendFloatArg(key, value);
    }

    public SelesParameters.FilterArg getFilterArg(String key) {
        return parameters.getFilterArg(key);
    }

    public List<SelesParameters.FilterArg> getFilterArgs() {
        return parameters.getArgs();
    }

    /** Sets an argument from a 0..1 percentage. */
    public void submitParameter(String key, float percent) {
        SelesParameters.FilterArg arg = getFilterArg(key);
        if (arg != null) arg.setPrecentValue(percent);
    }

    public void submitParameters() {
    }

    public void setAtTimeRange(TuSdkTimeRange range) {
        atTimeRange = range;
    }
}
