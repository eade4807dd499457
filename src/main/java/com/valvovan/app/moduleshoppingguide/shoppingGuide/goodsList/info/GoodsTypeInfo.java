package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info;

/**
 * A goods type of a sale's goods list answer (goodsTypelist); the screens read none of its fields.
 */
public class GoodsTypeInfo {
}
