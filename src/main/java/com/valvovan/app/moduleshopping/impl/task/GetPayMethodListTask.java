/*
 * Fetches the platform's pay channel list on a background thread while a progress dialog is shown.
 * The result is stored in the static PayListUtils.platformPayMethodList, which the filter methods
 * there read later. The dialog is dismissed before the optional callback runs. On a null or empty
 * response, the shared list is kept and "OTHER_PAY" is appended instead.
 */
package com.valvovan.app.moduleshopping.impl.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.bean.PayMethodListInfo;
import com.valvovan.app.moduleshopping.impl.utils.PayListUtils;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * @Des 获取支付方式列表
 */
public class GetPayMethodListTask extends RxTask<Void, Integer, Boolean> {
    private Context context;
    private ResultCallback onComplete;

    public GetPayMethodListTask(Context context, ResultCallback onComplete) {
        super(context);
        this.context = context;
        this.onComplete = onComplete;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(context,false);
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        PayMethodListInfo payMethodListInfo = JsonParser.parse(OkHttpUtil.get("https://mportal.shop.example/payForOthers/channelDisplay"),PayMethodListInfo.class);
        if (payMethodListInfo != null && !Preconditions.isEmpty(payMethodListInfo.channelDisplayList)) {
            // Replaces the shared list reference outright, so the platform's order becomes the
            // order used by PayListUtils filtering.
            PayListUtils.platformPayMethodList = payMethodListInfo.channelDisplayList;
        } else {
            // Appends to whatever list is already held instead of replacing it.
            PayListUtils.addOtherPayMethod();
        }
        // The result is true on both branches, so the callback cannot tell a filled list from the
        // fallback.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        ProgressDialogManager.dismiss();
        if (Preconditions.isNull(onComplete)) {
            return;
        }
        // A null result is reported as false so the callback always gets a primitive.
        onComplete.onResult(Preconditions.isNull(aBoolean) ? false : aBoolean);
    }
}
