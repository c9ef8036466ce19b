// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo): a user's profile as the server keeps it.
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
    public String userId;
    public String nick;
    public String icon;
}
