package unnamed;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SMessageListInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of community messages: type 1 the user's own (serviceType picks fans, praise or
 * comments), 2 system ones. serviceType and pageNum 0 are left out.
 */
public class ShowMsgListFactory {
    public SBean getShowMsgList(int messageType, int serviceType, int pageNum, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", messageType + "");
        if (serviceType != 0) {
            params.put("serviceType", serviceType + "");
        }
        if (pageNum != 0) {
            params.put("pageNum", pageNum + "");
        }
        params.put("deviceId", deviceId);
        try {
            return JsonConverter.fromJson(OkHttpUtil.get("https://show.shop.example/message/getMessageList", params), SMessageListInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
