/*
 * Exposes one permission name as a compile-time string constant for other code.
 */
package com.valvovan.project.app;

public final class Manifest {
    public static final class permission {
        public static final String app = "getui.permission.GetuiService.com.xiu.app";
    }
}
