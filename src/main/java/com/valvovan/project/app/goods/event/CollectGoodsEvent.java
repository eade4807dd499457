package com.valvovan.project.app.goods.event;

/**
 * 商品收藏改变事件
 */
public class CollectGoodsEvent {

}
