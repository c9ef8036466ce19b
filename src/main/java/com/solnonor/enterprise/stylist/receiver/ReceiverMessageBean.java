/*
 * Holds a pass-through message's id and a string map of its parameters. toString prints both, with
 * params shown in HashMap's own key=value form.
 */
package com.solnonor.enterprise.stylist.receiver;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 透传消息：id 消息类别（1 作品新增，2 勋章币消息），params 消息参数
 */
public class ReceiverMessageBean implements Serializable {

    private String id;
    private HashMap<String, String> params;

    public String getId() {
        return id;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "ReceiverMessageBean{id='" + id + "', params=" + params + "}";
    }
}
