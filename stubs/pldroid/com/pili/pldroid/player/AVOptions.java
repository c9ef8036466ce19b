// Stand-in for PLDroidPlayer (com.pili.pldroid.player.AVOptions): the player's option set, kept as named values.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String name, int value) {
        values.put(name, value);
    }

    public void setString(String name, String value) {
        values.put(name, value);
    }

    public int getInteger(String name, int defaultValue) {
        Object v = values.get(name);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String getString(String name) {
        Object v = values.get(name);
        return v instanceof String ? (String) v : null;
    }
}
