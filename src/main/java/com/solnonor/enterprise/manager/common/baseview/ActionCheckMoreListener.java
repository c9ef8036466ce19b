/*
 * Single-method callback that hands a string tag to whoever implements it.
 */
package com.solnonor.enterprise.manager.common.baseview;

public interface ActionCheckMoreListener {

    void actionCheckMore(String tag);
}
