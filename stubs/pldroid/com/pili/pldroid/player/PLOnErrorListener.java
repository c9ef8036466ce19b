// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnErrorListener): the player's error callback and its codes.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_SEEK_FAILED = -4;
    int ERROR_CODE_CACHE_FAILED = -5;

    boolean onError(int errorCode);
}
