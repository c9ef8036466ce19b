// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.impl.components.widget.sticker.StickerView): the view that holds stickers over an editor's preview.
package org.lasque.tusdk.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;


public class StickerView extends RelativeLayout {
    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
