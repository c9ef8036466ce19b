// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.video.editor.TuSdkMediaStickerEffectData): a live sticker effect made from a sticker group.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class TuSdkMediaStickerEffectData extends TuSdkMediaEffectData {
    private final StickerGroup stickerGroup;

    public TuSdkMediaStickerEffectData(StickerGroup stickerGroup) {
        super(TuSdkMediaEffectDataType.TuSdKMediaEffectDataTypeSticker);
        this.stickerGroup = stickerGroup;
    }
}
