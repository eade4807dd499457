/*
 * Shares one OrderAmountInfo across the process through a static field.
 */
package com.valvovan.app.moduleshopping.impl.order;

import modules.shopping.bean.OrderAmountInfo;

public class OrderCache {
    
    public static OrderAmountInfo orderAmountInfo;

}
