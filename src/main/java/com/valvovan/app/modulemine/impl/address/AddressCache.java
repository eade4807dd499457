/*
 * Keeps an int and an AddressInfo in public static fields for shared access.
 */
package com.valvovan.app.modulemine.impl.address;

import com.valvovan.app.basexiu.bean.AddressInfo;

public class AddressCache {
    public static int exeAddress;
    public static AddressInfo addressInfo;
}
