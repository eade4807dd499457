package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts paying an order through the payment SDK of the chosen platform (Alipay and Huabei through
 * Alipay, WeChat). The caller gets the answer in onActivityResult(requestCode, RESULT_OK, data)
 * with the int extra "payResult": 0 paid, 1 failed, 2 cancelled.
 */
public class PayHelper {

    public static boolean checkPayParams(String payType, String payParam) {
        return !TextUtils.isEmpty(payType) && !TextUtils.isEmpty(payParam);
    }

    public static void startPay(Activity activity, int requestCode, String payPlatform, String payMedium, String payInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payPlatform", payPlatform);
        intent.putExtra("payMedium", payMedium);
        intent.putExtra("payInfo", payInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks the platform's SDK to pay and hands its answer back as payResult.
     */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String platform = getIntent().getStringExtra("payPlatform");
            String payInfo = getIntent().getStringExtra("payInfo");
            int payResult;
            if ("WeChat".equalsIgnoreCase(platform)) {
                PayReq req = new PayReq();
                req.appId = "WECHAT_APP_ID";
                req.extData = payInfo;
                payResult = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID").sendReq(req) ? 2 : 1;
            } else {
                Map<String, String> result = new PayTask(this).payV2(payInfo, true);
                String status = result.get("resultStatus");
                payResult = "9000".equals(status) ? 0 : "6001".equals(status) ? 2 : 1;
            }
            setResult(RESULT_OK, new Intent().putExtra("payResult", payResult));
            finish();
        }
    }
}
