// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.login.YWLoginState): the state of the messaging login.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, success, fail
}
