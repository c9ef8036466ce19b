// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaSkinFaceEffect): the skin beauty effect (smoothing, whitening, ruddy).
package org.lasque.tusdk.video.editor;

public class TuSdkMediaSkinFaceEffect extends TuSdkMediaEffectData {
    private final boolean useSkinNatural;

    public TuSdkMediaSkinFaceEffect(boolean useSkinNatural) {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeSkinFace);
        this.useSkinNatural = useSkinNatural;
        addArg("smoothing", 0f);
        addArg("whitening", 0f);
        addArg("ruddy", 0f);
    }
}
