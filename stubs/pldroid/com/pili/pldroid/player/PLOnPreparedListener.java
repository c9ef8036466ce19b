// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnPreparedListener): a player callback.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
