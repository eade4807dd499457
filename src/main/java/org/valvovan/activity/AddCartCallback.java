/*
 * Handles the server reply to an add-to-cart request on the detail screen. A null result is
 * ignored. A successful reply starts the cart animation, refreshes the cart count and sends
 * feedback and click tracking, while a failed one shows the server's error message. Both branches
 * act only when shopping_tag is 1.
 */
package org.valvovan.activity;

import android.widget.Toast;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetShoppingNumTask;
import org.valvovan.task.UserFeedbackItemActionTask;

class AddCartCallback implements ITaskCallbackListener {

   final DetailActivity detailActivity;

    AddCartCallback(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void doTaskComplete(Object result) {
        if (result != null) {
            ResponseInfo responseInfo = (ResponseInfo) result;
            if (responseInfo.isResult()) {
                // When shopping_tag is anything other than 1, even a successful reply has no
                // visible effect.
                if (detailActivity.shopping_tag == 1) {
                    detailActivity.addToCartAnimation();
                    new GetShoppingNumTask(detailActivity).execute();
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The feedback payload comes from feedbackItem with action code "2" and is
                    // posted as a single "data" form field.
                    params.add(new BasicNameValuePair("data", detailActivity.feedbackItem("2")));
                    UserFeedbackItemActionTask task1 = new UserFeedbackItemActionTask(detailActivity);
                    task1.execute("http://stats.example:8088/xclk/fb", params, null);
                    XiuTrackerAPI.clickTrack(detailActivity, "dtype=product|action=addcart|value="
                            + detailActivity.goodsInfo.getGoodsId() + "|label=加入购物车|result=" + detailActivity.newvalue,"android_click");
                }
            } else {
                if (detailActivity.shopping_tag == 1) {
                    Toast.makeText(detailActivity, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
