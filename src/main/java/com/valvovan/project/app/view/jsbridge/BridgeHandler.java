/*
 * Single callback that takes the page's data string and answers through the given
 * CallBackFunction.
 */
package com.valvovan.project.app.view.jsbridge;

/**
 * H5调用native的处理者
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
