/*
 * Carries one login-state flag, fixed at construction and read through isBool.
 */
package com.valvovan.project.app.account.event;

/**
 * 登录状态变化：true 已登录，false 已退出
 */
public class LoginEvent {
    private boolean bool;

    public LoginEvent(boolean bool) {
        this.bool = bool;
    }

    public boolean isBool() {
        return bool;
    }
}
