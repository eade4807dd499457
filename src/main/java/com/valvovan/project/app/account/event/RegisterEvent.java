package com.valvovan.project.app.account.event;

/**
 * 注册成功
 */
public class RegisterEvent {
}
