/*
 * One method that hands a native result string back to the web page.
 */
package com.valvovan.project.app.view.jsbridge;

/**
 * native把结果回传给H5
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
