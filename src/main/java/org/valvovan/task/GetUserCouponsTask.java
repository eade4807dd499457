package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.UserCouponsListInfo;
import org.valvovan.parse.GetUserCouponsFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * Loads the user's coupon list filtered by one integer action type.
 */
public class GetUserCouponsTask extends AsyncTask<Integer, Integer, UserCouponsListInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetUserCouponsFactory userCouponsFactory;
    private Utils util;

    public GetUserCouponsTask(Activity activity, ITaskCallbackListener userLoginListener, boolean flag) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected UserCouponsListInfo doInBackground(Integer... params) {
        userCouponsFactory = new GetUserCouponsFactory();
        UserCouponsListInfo userCouponsListInfo = userCouponsFactory.getUserCouponsList("actionType="+params[0]);
        return userCouponsListInfo;
    }


    @Override
    protected void onPostExecute(UserCouponsListInfo result) {
        userLoginListener.doTaskComplete(result);
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
        }
        super.onPreExecute();
    }
    
   

}
