/*
 * Loads a ShoppingCartListInfo through GetShoppingListFactory.getShoppingCartListParse on an
 * AsyncTask worker thread and passes it to an ITaskCallbackListener. The execute arguments are a
 * String and an ArrayList, and the flag comes from the constructor. onPreExecute shows a progress
 * dialog without attaching a cancel listener. onPostExecute notifies the listener, if present, and
 * then dismisses the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.parse.GetShoppingListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetShoppingListTask extends AsyncTask<Object, Integer, ShoppingCartListInfo> {
    
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetShoppingListFactory getShoppingListFactory;
    private boolean flag;

    public GetShoppingListTask(Activity activity, ITaskCallbackListener userLoginListener,boolean flag) {
        super();
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.flag = flag;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected ShoppingCartListInfo doInBackground(Object... params) {
        getShoppingListFactory = new GetShoppingListFactory();
        // This calls getShoppingCartListParse rather than executeParse on the same factory type.
        // Index 0 must be a String and index 1 an ArrayList.
        ShoppingCartListInfo registInfo = getShoppingListFactory.getShoppingCartListParse((String) params[0],(ArrayList)params[1],flag);
        return registInfo;
    }


    @Override
    protected void onPostExecute(ShoppingCartListInfo result) {
        // A null listener is allowed; the result is then dropped.
        if (userLoginListener != null) {
            userLoginListener.doTaskComplete(result);
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            // No cancel listener is attached, so closing this dialog does not cancel the task, and
            // onPostExecute still runs and notifies the listener.
            dialog.show();
        }
        super.onPreExecute();
    }

}
