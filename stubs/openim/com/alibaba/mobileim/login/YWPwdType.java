// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.login.YWPwdType): how the password is given.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
