// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnSeekCompleteListener): a player callback.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
