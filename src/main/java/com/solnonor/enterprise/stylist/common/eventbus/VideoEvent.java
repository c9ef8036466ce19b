package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：视频课程有变化（购买、收藏）
 */
public class VideoEvent {
}
