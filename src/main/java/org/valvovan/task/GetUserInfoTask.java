/*
 * Loads a UserInfo through UserInfoFactory on an AsyncTask worker thread. On the UI thread it can
 * copy the head image and nickname into the XiuApplication instance, broadcast change intents, and
 * notify an ITaskCallbackListener. Three booleans steer this: flag decides whether a progress
 * dialog is shown, needSetDataToApp gates the application update, and needChangeFace adds the
 * broadcasts inside that gate. A null result skips the application update but still reaches the
 * listener.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valvovan.app.XiuApplication;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.UserInfo;
import org.valvovan.parse.UserInfoFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetUserInfoTask extends AsyncTask<Void, Integer, UserInfo> {

    private Activity activity;
    private ITaskCallbackListener listener;
    private UserInfoFactory factory;
    private CustomProgressDialog dialog;
    private boolean flag;
    //是否需要change用户头像,默认不需要
    private boolean needChangeFace = false;
    //是否需要在任务中修改XiuApplication中数据
    private boolean needSetDataToApp = true;

    /**
     * needSetDataToApp keeps its default of true with this constructor.
     */
    public GetUserInfoTask(Activity activity, ITaskCallbackListener listener, boolean needChangeFace,boolean flag) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.needChangeFace = needChangeFace;
        this.flag = flag;
    }

    public GetUserInfoTask(Activity activity, ITaskCallbackListener listener, boolean needChangeFace, boolean needSetDataToApp,boolean flag) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.needChangeFace = needChangeFace;
        this.flag = flag;
        this.needSetDataToApp = needSetDataToApp;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        factory = new UserInfoFactory();
        return factory.getUserInfoParse();
    }

    @Override
    protected void onPostExecute(UserInfo result) {
        if (result != null) {
            XiuApplication xiuApplication = XiuApplication.getAppInstance();
            if (needSetDataToApp) {
                // The stored face URL is changed only for a non-empty head image, so an empty
                // value keeps the previous URL.
                if (!TextUtils.isEmpty(result.getHeadImg())) {
                    xiuApplication.setUserFaceUrl(result.getHeadImg());
                }
                // The nickname, unlike the image, is written as returned, even if empty or null.
                xiuApplication.setUserNickName(result.getNickName());

                // Both broadcasts are sent only when needSetDataToApp and needChangeFace are both
                // true.
                if (needChangeFace) {
                    activity.sendBroadcast(new Intent("XIU_CHANGE_USER_FACE"));
                    activity.sendBroadcast(new Intent("XIU_CHANGE_USER_SHOW_HOME"));
                }
            }

        }
        // The listener is optional and receives the result even when it is null.
        if (listener != null) {
            listener.doTaskComplete(result);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // With flag false no dialog is created, dialog stays null, and the dismiss in
        // onPostExecute is skipped. No cancel listener is attached either way.
        if (flag) {
            dialog = new CustomProgressDialog(activity, 2130968611);
            if (dialog != null) {
                dialog.show();
            }
        }
        super.onPreExecute();
    }

}
