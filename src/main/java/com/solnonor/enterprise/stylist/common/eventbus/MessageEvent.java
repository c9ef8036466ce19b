/*
 * Immutable event pairing an integer status with a message string, both fixed at construction.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：收到新消息，status 1 表示有新的系统消息，message 消息内容
 */
public class MessageEvent {
    private int status;
    private String message;

    public MessageEvent(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
