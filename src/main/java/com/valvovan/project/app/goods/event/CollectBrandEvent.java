package com.valvovan.project.app.goods.event;

/**
 * 品牌收藏改变事件
 */
public class CollectBrandEvent {

}
