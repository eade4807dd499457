/*
 * Loads one page of goods from an endpoint given by the caller and maps it into SGoodInfoList. A
 * state value chooses which array of the reply is read.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SGoodInfo;
import com.valvovan.app.moduleshow.show.bean.SGoodInfoList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.NumberParser;

public class SGetGoodInfoFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * url is the full endpoint, pageNum goes out as a query parameter and state selects the array.
	 * map is created only after the body parses, so an unparsable body returns null, while a later
	 * failure returns a partly filled bean.
	 */
	public SGoodInfoList getGoodInfo(String url, String pageNum, String state) {
		SGoodInfoList map = null;
		try {
			Map<String, String> para = new HashMap<String, String>();
			para.put("pageNum", pageNum);

			String jsonString = OkHttpUtil.get(url, para);
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray value;
			SGoodInfo info;
			List<SGoodInfo> infos = new ArrayList<SGoodInfo>();
			map = new SGoodInfoList();

			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				map.setResult(true);
				map.setTotalPage(jsonObject.optInt("totalPage"));

				// State 1 reads the goods list, any other state the favorite goods list
				if (NumberParser.toInt(state) == 1) {
					value = jsonObject.optJSONArray("goodsList");
				} else {
					value = jsonObject.optJSONArray("favorGoodsList");
				}

				// If the chosen array is absent, length() throws and the bean comes back with
				// result true and totalPage set but no list.
				for (int i = 0; i < value.length(); i++) {
					info = new SGoodInfo();

					// getJSONObject throws on an element that is not an object; that stops the
					// loop and leaves the list unset.
					JSONObject obj = value.getJSONObject(i);
					info.setGoodsId(obj.optInt("goodsId"));
					// goodsImgUrl supplies both the image and the buy image.
					info.setGoodsImg(obj.optString("goodsImgUrl", ""));
					info.setBuyGoodsImg(obj.optString("goodsImgUrl", ""));
					info.setGoodsName(obj.optString("goodsName", ""));
					info.setGoodsPrice(obj.optString("goodsPrice", ""));

					infos.add(info);
				}

				map.setsGoodInfoList(infos);
			} else {
				map.setResult(false);
				map.setErrorMsg(jsonObject.optString(ERROR_MSG, ""));
				map.setErrorCode(jsonObject.optString(ERROR_CODE, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}
}
