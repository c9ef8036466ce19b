// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnImageCapturedListener): a player callback.
package com.pili.pldroid.player;

public interface PLOnImageCapturedListener {
    void onImageCaptured(byte[] data);
}
