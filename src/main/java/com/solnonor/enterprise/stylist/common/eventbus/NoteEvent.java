package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：顾客备注改变
 */
public class NoteEvent {
}
