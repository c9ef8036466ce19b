// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.gingko.model.tribe.YWTribeMember): a member of a group.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
}
