// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.media.suit.TuSdkMediaSuit): the media suite's entry points.
package org.lasque.tusdk.core.media.suit;

import org.lasque.tusdk.core.api.extend.TuSdkMediaPlayerListener;
import org.lasque.tusdk.core.media.codec.suit.TuSdkMediaFilePlayer;
import org.lasque.tusdk.core.struct.TuSdkMediaDataSource;


public class TuSdkMediaSuit {
    /** A player of the file; it starts playing at once when autoPlay is set and it can play. */
    public static TuSdkMediaFilePlayer playMedia(TuSdkMediaDataSource source, boolean autoPlay, TuSdkMediaPlayerListener listener) {
        if (source == null) return null;
        TuSdkMediaFilePlayer player = new TuSdkMediaFilePlayer(source, listener);
        if (autoPlay) player.resume();
        return player;
    }
}
