// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaFilterEffectData): a filter effect chosen by filter code; its one argument is the mix ("mixied").
package org.lasque.tusdk.video.editor;

public class TuSdkMediaFilterEffectData extends TuSdkMediaEffectData {
    private final String filterCode;

    public TuSdkMediaFilterEffectData(String filterCode) {
        super(TuSdkMediaEffectDataType.TuSdkMediaEffectDataTypeFilter);
        this.filterCode = filterCode;
        addArg("mixied", 1f);
    }
}
