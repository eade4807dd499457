/*
 * Maps a favourite action code to one of three portal requests for a goods ID. Each request runs
 * through a new OthersHelpTask, which reports back through the caller's ResultCallback.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.model.impl;

import android.content.Context;

import com.valvovan.clickstream.sdk.utils.SidManager;

import modules.shopping.task.OthersHelpTask;

import unnamed.ChannelUtils;
import unnamed.GoodsListCollectModel;
import unnamed.ResultCallback;

public class GoodsListCollectModleIm implements GoodsListCollectModel {
    private Context mContext;

    public GoodsListCollectModleIm(Context context) {
        mContext = context;
    }

    @Override
    public void handleFavorAction(String goodsID, int favorGoodsFrom, ResultCallback resultCallback) {
        // Code 1 adds the goods to favourites, 2 removes it, and 0 checks whether it is already a
        // favourite. Any other value sends no request, and resultCallback is never invoked.
        switch (favorGoodsFrom) {
            case 1:
                OthersHelpTask addFavorGoodsTask = new OthersHelpTask(mContext, resultCallback, false);
                // The first array element is the endpoint and the second is the query. Only the
                // add request also carries terminal=4, the session id from SidManager and the
                // channel tid, e.g. goodsId=42&terminal=4&sid=...&tid=....
                addFavorGoodsTask.execute(new String[]{"https://portal.shop.example/favor/addFavorGoods.shtml", "goodsId=" + goodsID + "&terminal=4"
                        + "&sid=" + SidManager.getInstance().getSid() + "&tid=" + ChannelUtils.getTid(mContext)});
                break;
            case 2:
                OthersHelpTask delFavorGoodsTask = new OthersHelpTask(mContext, resultCallback, false);
                delFavorGoodsTask.execute(new String[]{"https://portal.shop.example/favor/delFavorGoods.shtml", "goodsId=" + goodsID});
                break;
            case 0:
                OthersHelpTask checkFavorGoodsTask = new OthersHelpTask(mContext, resultCallback, false);
                checkFavorGoodsTask.execute(new String[]{"https://portal.shop.example/favor/hasExistsFavorGoods.shtml", "goodsId=" + goodsID});
                break;
        }

    }
}
