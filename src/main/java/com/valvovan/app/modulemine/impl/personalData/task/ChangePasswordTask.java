/*
 * Background task that sends a password change or password set request, encrypting the passwords
 * with a key fetched first and showing a progress dialog while it runs. The params layout depends
 * on tag. With tag 0 it is {params[0], old password, new password, level}; otherwise it is
 * {params[0], new password, level}. params[0] is handed unchanged to fetchResponseInfo. The
 * result, which may be null, goes to the callback when the task finishes.
 */
package com.valvovan.app.modulemine.impl.personalData.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.parser.GetEncryptFactory;
import modules.shopping.task.OthersHelpFactory;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.SignUtil;

public class ChangePasswordTask extends RxTask<String, Integer, ResponseInfo> {

    private Activity activity;
    private ResultCallback userLoginListener;
    private CustomProgressDialog dialog;
    private OthersHelpFactory helpFactory;
    private boolean showDialog = false;
    private int tag;


    public ChangePasswordTask(Activity activity, ResultCallback ulListener, int tag) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = ulListener;
        this.tag = tag;
    }


    @Override
    protected ResponseInfo doInBackground(String... params) {
        String encryptKey = new GetEncryptFactory().getEncryptKey();

        // Without a key, nothing is sent and null is returned, so onPostExecute passes null to the
        // callback.
        if (encryptKey == null || "".equals(encryptKey)) {
            return null;
        }
        helpFactory = new OthersHelpFactory();
        Map<String, String> param = new HashMap<String, String>();
        // Only tag 0 sends the old password and encryptFlag "Y".
        if (tag == 0) {
            param.put("oldPassword", SignUtil.encrypt(params[1], encryptKey)); //密码
            param.put("newPassword", SignUtil.encrypt(params[2], encryptKey));
            param.put("encryptFlag", "Y");
            param.put("passWordLevel", params[3]);//星级
        } else {
            param.put("newPassword", SignUtil.encrypt(params[1], encryptKey)); //密码
            param.put("passWordLevel", params[2]);//星级
        }
        // showDialog is never set true in this class, so false is always passed as the third
        // argument.
        ResponseInfo result = helpFactory.fetchResponseInfo(params[0], param, showDialog);
        return result;
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The callback runs before the dialog is dismissed, and it also receives null results.
        userLoginListener.onResult(result);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity,R.drawable.xiu_dialog_frame);
        if (dialog != null) {
            dialog.show();
            // Cancelling the dialog, for example with the back key, calls cancelRequest.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelRequest();
                }
            });
        }
        super.onPreExecute();
    }

    @Override
    protected void cancelRequest() {
        super.cancelRequest();
    }

}
