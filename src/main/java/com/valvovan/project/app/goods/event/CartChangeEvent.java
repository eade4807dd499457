package com.valvovan.project.app.goods.event;

/**
 * 购物车变化通知事件
 */
public class CartChangeEvent {


}
