// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PlayerState): the states the player reports.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, BUFFERING, PAUSED, COMPLETED, ERROR, RELEASED
}
