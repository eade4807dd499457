/*
 * Handles the brand tag list result requested by StartUpActivity: a successful SBrandListInfo is
 * written to the local database and the current time is saved, which StartUpActivity later
 * compares with its 15-day refresh interval.
 */
package org.valvovan.activity;

import org.brirovio.bean.SBrandListInfo;
import org.brirovio.util.SDBHelper;
import org.brirovio.util.SSPUtil;
import org.valvovan.i.ITaskCallbackListener;

/**
 * 获取品牌列表回调
 */
class BrandTagListCallback implements ITaskCallbackListener {
	final StartUpActivity activity;

	BrandTagListCallback(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doTaskComplete(Object obj) {
		// A null or unsuccessful result leaves the saved time unchanged, so the next launch
		// requests the list again.
		if (obj != null) {
			SBrandListInfo info = (SBrandListInfo) obj;
			if (info.isResult()) {
				SDBHelper helper = new SDBHelper(activity);
				helper.setBrandTagData(info.getBrandList());
				helper.close();
				SSPUtil.setBrandTagDbUpdateTime(activity, System.currentTimeMillis());
			}
		}
	}
}
