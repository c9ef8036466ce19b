// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.gingko.model.tribe.YWTribe): a group (tribe).
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
}
