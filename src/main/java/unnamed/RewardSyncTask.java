package unnamed;

import android.os.AsyncTask;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulelogin.utils.LoginDataHandleUtils;

import org.json.JSONObject;

/**
 * 新晒单状态: after a login, asks whether the people the user follows posted shows since the last
 * query, and keeps the answer (and the newest poster's portrait) for the show pages.
 */
public class RewardSyncTask extends AsyncTask<Void, Integer, JSONObject> {
    private static long lastQueryTime;

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            return new JSONObject(OkHttpUtil.getWithQuery("http://show.shop.example/show/getNewShowStatus",
                    "lastQueryTime=" + lastQueryTime));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // A failed reply keeps the earlier baseline and status.
        if (result != null && result.optBoolean("result")) {
            lastQueryTime = System.currentTimeMillis();
            LoginDataHandleUtils.getInstance().newShowStatus = result.optBoolean("status", false);
            LoginDataHandleUtils.getInstance().newShowHeadPortrait = result.optString("headPortrait", "");
        }
    }
}
