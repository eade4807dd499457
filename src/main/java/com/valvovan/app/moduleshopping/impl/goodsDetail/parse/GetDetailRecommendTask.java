/*
 * Fetches recommended goods for a product through RecommendHelpFactory and hands the resulting
 * DetailRecommendListInfo to the callback, without a progress dialog. The request string is built
 * from a user id, a product id and an optional category id.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.parse;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.goodsDetail.bean.DetailRecommendListInfo;

import unnamed.RecommendHelpFactory;
import unnamed.ResultCallback;

/**
 * Description:商品详情list
 */
public class GetDetailRecommendTask extends RxTask<String, Integer, DetailRecommendListInfo> {

	private Activity activity;
    private ResultCallback listener;
    private RecommendHelpFactory factory;
	public GetDetailRecommendTask(Activity activity, ResultCallback listener) {
        super(activity);
		this.activity = activity;
        this.listener = listener;
	}
	@Override
	protected DetailRecommendListInfo doInBackground(String... params) {
        factory=new RecommendHelpFactory();
        String userId= params[0];
        String prductId= params[1];
        // A third parameter is optional; with only two, the category pair is left out of the
        // query.
        if(params.length>2){
            String catId = params[2];
            return factory.fetchRecommendInfo(buildRecommendParams(userId, prductId,catId));
        }
		return factory.fetchRecommendInfo(buildRecommendParams(userId, prductId,null));
	}
    @Override
    protected void onPostExecute(DetailRecommendListInfo result) {
        listener.onResult(result);
        super.onPostExecute(result);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private String buildRecommendParams(String userId,String productId,String catId){
		StringBuffer sBuffer = new StringBuffer();
		// siteId, channelId and num are fixed. Values are appended without URL encoding, so a null
		// userId becomes the text "null". Inputs "u1" and "p9" give
		// "siteId=1001&channelId=1003&userId=u1&productId=p9&num=10".
		sBuffer.append("siteId=1001");
		sBuffer.append("&channelId=1003");
		sBuffer.append("&userId="+ userId);
		sBuffer.append("&productId="+ productId);
		if(catId != null){
			sBuffer.append("&catId="+ catId);
		}
		sBuffer.append("&num=10");
		return sBuffer.toString();
	}
}
