// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaComicEffectData): a comic (cartoon) filter effect chosen by code.
package org.lasque.tusdk.video.editor;

public class TuSdkMediaComicEffectData extends TuSdkMediaEffectData {
    private final String effectCode;

    public TuSdkMediaComicEffectData(String effectCode) {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeComic);
        this.effectCode = effectCode;
    }
}
