// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnVideoSizeChangedListener): a player callback.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
