/*
 * Tinker's entry Application: it loads XiuApplication by class name through TinkerLoader, passing
 * flags 7 and verification off.
 */
package com.valvovan.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class XiuApplicationApp extends TinkerApplication {
    public XiuApplicationApp() {
        super(7, "com.valvovan.app.XiuApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
