/*
 * Opens another detail screen for a tapped recommendation, after logging a click that pairs the
 * current goodsSn with the tapped item's goods id.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.Serializable;

import org.valvovan.info.GoodsInfo;
import org.valvovan.view.MyHorizontalScrollView;

class RecommendItemClickListener implements MyHorizontalScrollView.OnItemClickListener {
   final DetailActivity detailActivity;

    RecommendItemClickListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
	public void onClick(View v,int position) {
        //收集运营位点击数据
        XiuTrackerAPI.clickTrack(detailActivity, "dtype=product|action=to-product|value="
                + detailActivity.goodsSn + "|result=" + ((GoodsInfo) detailActivity.detailRecommendtListInfo.getDetailRecommendList().get(position)).getGoodsId(),"android_click");
		
		// The new DetailActivity receives getGoodsBy 2, goodsFrom "UC3020" and the tapped
		// GoodsInfo itself as a Serializable extra. The position must be valid for the
		// recommendation list.
		detailActivity.startActivity(new Intent(detailActivity, DetailActivity.class).putExtra(
                "getGoodsBy", 2)
                .putExtra("goodsFrom","UC3020").putExtra("goods",(Serializable)detailActivity.detailRecommendtListInfo.getDetailRecommendList().get(position)));
	}
};
