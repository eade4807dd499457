/*
 * Base for JavaScript bridge handlers: the final handler method stores the page's callback, runs
 * the subclass's handle, and turns any non-null result into JSON with GsonUtil before calling
 * back.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.tools.GsonUtil;
import com.valvovan.project.app.view.jsbridge.BridgeHandler;
import com.valvovan.project.app.view.jsbridge.CallBackFunction;

public abstract class BaseBridgeHandler implements BridgeHandler {

    protected CallBackFunction function;//前端需要数据函数

    protected BaseActivity mActivity;

    protected String TAG;//当前类名

    protected BaseBridgeHandler(BaseActivity activity) {
        this.mActivity = activity;
        TAG = getClass().getSimpleName();
    }

    @Override
    public final void handler(String data, CallBackFunction function) {
        //通过全局变量传递前端CallBack
        this.function = function;
        Object object = handle(data);
        if (object != null) {
            String str = GsonUtil.bean2json(object);
            function.onCallBack(str);
        }
    }

    /**
     * 处理业务
     *
     * @param data
     * @return 需要给前端数据则返回给handler,否则返回null
     */
    abstract Object handle(String data);

}
