// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaPlasticFaceEffect): the face reshaping effect (eyes, chin, face, nose, mouth...).
package org.lasque.tusdk.video.editor;

public class TuSdkMediaPlasticFaceEffect extends TuSdkMediaEffectData {
    public TuSdkMediaPlasticFaceEffect() {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypePlasticFace);
        for (String key : new String[]{"eyeSize", "chinSize", "noseSize", "mouthWidth", "archEyebrow",
                "eyeDis", "eyeAngle", "jawSize"}) {
            addArg(key, 0f);
        }
    }
}
