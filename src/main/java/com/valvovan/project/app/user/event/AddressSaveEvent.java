package com.valvovan.project.app.user.event;

/**
 * 更新地址,event事件
 */
public class AddressSaveEvent {

}
