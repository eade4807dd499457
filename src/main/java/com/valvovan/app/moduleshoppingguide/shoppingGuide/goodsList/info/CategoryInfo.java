package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info;

/**
 * A category of a sale's goods list answer (categoryList); the screens read none of its fields.
 */
public class CategoryInfo {
}
