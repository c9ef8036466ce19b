// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.Pointcut): the point where the app's customisations hook into the SDK UI.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
