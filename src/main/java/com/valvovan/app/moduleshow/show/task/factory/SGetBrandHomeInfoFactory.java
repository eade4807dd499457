/*
 * Loads a brand's home page by brand id and builds an SBrandInfo tree: the brand's own fields, its
 * followers as SUserBaseInfo, and its shows, each with its pictures as SShowPictureInfo. One GET
 * supplies all of it, and the nested arrays are walked by index, so list positions match the
 * server's order. Any exception, such as a missing brandInfo object or a missing array, is caught
 * and makes the whole result null. Callers therefore get a complete bean, a failure bean with
 * error fields, or null.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SGetBrandHomeInfoFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * bid is sent as the brandId query parameter without any check.
     */
    public SBrandInfo getBrandHomeInfo(String bid) {
        try {
            String url = "https://show.valvovan.com/brandShow/getBrandHomeShow";

            Map<String, String> para = new HashMap<String, String>();
            para.put("brandId", bid);

            String jsonString = OkHttpUtil.get(url, para);
            JSONObject jsonObject = new JSONObject(jsonString);

            SBrandInfo map = new SBrandInfo();

            // getBoolean throws if result is absent, and the call then ends with null through the
            // catch.
            boolean result = jsonObject.getBoolean(RESULT);
            if (result) {
                map.setResult(true);

                // optJSONObject returns null when brandInfo is missing; the next call then throws
                // and the method returns null.
                JSONObject value = jsonObject.optJSONObject("brandInfo");

                // The scalar fields use opt getters, so absent ones become empty strings or zero
                // instead of failing.
                map.setBanner(value.optString("banner"));
                map.setBrandId(value.optLong("brandId"));
                map.setBrandName(value.optString("brandName"));
                map.setFollowFlag(value.optInt("followFlag"));
                map.setFollowNum(value.optInt("followNum"));
                map.setLogo(value.optString("logo"));
                map.setStoryImage(value.optString("storyImage"));
                map.setHomeShareUrl(value.optString("homeShareUrl"));
                map.setStoryShareUrl(value.optString("storyShareUrl"));
                map.setShowNum(value.optLong("showNum"));
                map.setStory(value.optString("story"));

                JSONArray array = null;
                // followList must be present: a null array throws on length() and the method
                // returns null.
                array = value.optJSONArray("followList");
                List<SUserBaseInfo> users = new ArrayList<SUserBaseInfo>();
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and the next
                    // call on it also ends the parse with null.
                    JSONObject arrobj = array.optJSONObject(i);

                    SUserBaseInfo info = new SUserBaseInfo();
                    info.setUserId(arrobj.optString("userId"));
                    info.setPetName(arrobj.optString("petName"));
                    info.setFollowFlag(arrobj.optInt("followFlag"));
                    info.setHeadPortrait(arrobj.optString("headPortrait"));
                    info.setTalentFlag(arrobj.optInt("talentFlag"));

                    users.add(info);
                }

                map.setFollowList(users);

                // The same variable is reused for the shows; showList must be present for the same
                // reason as followList.
                array = value.optJSONArray("showList");

                List<SShowInfo> showList = new ArrayList<SShowInfo>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject arrobj = array.optJSONObject(i);

                    SShowInfo info = new SShowInfo();
                    info.setId(arrobj.optLong("id"));
                    info.setPicNum(arrobj.optInt("picNum"));

                    // Each show needs its own pictureList, and one missing list makes the whole
                    // brand load return null. For example, a pictureList of two objects gives a
                    // picList of two SShowPictureInfo in server order, whatever picNum says.
                    JSONArray picArray = arrobj.optJSONArray("pictureList");
                    JSONObject obj = null;
                    SShowPictureInfo picInfo = null;
                    List<SShowPictureInfo> picList = new ArrayList<SShowPictureInfo>();
                    for (int j = 0; j < picArray.length(); j++) {
                        obj = picArray.optJSONObject(j);

                        picInfo = new SShowPictureInfo();
                        picInfo.setId(obj.optLong("id"));
                        picInfo.setOrderSeq(obj.optInt("orderSeq"));
                        picInfo.setShowId(obj.optLong("showId"));
                        picInfo.setOriginalThumbnailUrl(obj.optString("originalThumbnailUrl"));

                        picList.add(picInfo);
                    }
                    info.setPictureList(picList);

                    showList.add(info);
                }
                map.setShowList(showList);
            } else {
                map.setResult(false);
                // The error fields default to empty strings when absent.
                map.setErrorMsg(jsonObject.optString(ERROR_MSG, ""));
                map.setErrorCode(jsonObject.optString(ERROR_CODE, ""));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
