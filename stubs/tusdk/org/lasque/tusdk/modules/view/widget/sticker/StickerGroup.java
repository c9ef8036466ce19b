// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.modules.view.widget.sticker.StickerGroup): a group of live stickers, as listed in a sticker category.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerGroup {
    public long groupId;
    public String previewName;
    public String name;
}
