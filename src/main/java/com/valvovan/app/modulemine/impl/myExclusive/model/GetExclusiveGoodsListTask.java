/*
 * Builds a query from the page number, the stored sex, sizes and styles, and the optional class
 * and price filters, then fetches and parses one goods page off the main thread. The progress
 * dialog appears only for a first load, not for load-more, and onPostExecute closes it under the
 * same condition before the callback runs. A parsed reply whose isResult is false is also turned
 * into null.
 */
package com.valvovan.app.modulemine.impl.myExclusive.model;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * One page of "my exclusive" goods for the stored settings. Params: page number, then the male
 * class-id filter ("3;7;") or null, then the female price range ("100;500") or null. A failed
 * request reaches the callback as null.
 */
public class GetExclusiveGoodsListTask extends RxTask<String, Integer, GoodsListInfo> {
    private static final String URL = "http://res.shop.example/exclusive/goodslist";
    private ResultCallback listener;
    /**
     * True for pages after the first; it suppresses the progress dialog both before and after the
     * request.
     */
    private boolean loadMore;
    /**
     * Read on the background thread inside doInBackground, so it should not be changed while the
     * task runs.
     */
    private ExclusiveInfo exclusiveInfo;

    public GetExclusiveGoodsListTask(Context context, ResultCallback listener, boolean loadMore, ExclusiveInfo exclusiveInfo) {
        super(context);
        this.listener = listener;
        this.loadMore = loadMore;
        this.exclusiveInfo = exclusiveInfo;
    }

    @Override
    protected void onPreExecute() {
        if (!loadMore) {
            ProgressDialogManager.show(mContext);
        }
    }

    @Override
    protected GoodsListInfo doInBackground(String... params) {
        Map<String, String> query = new HashMap<>();
        // params[0] is required; the two later parameters are optional and may be absent or null.
        query.put("pageNum", params[0]);
        query.put("sex", String.valueOf(exclusiveInfo.getSex()));
        query.put("size", sizeText());
        query.put("style", exclusiveInfo.getStyle() == null ? "" : String.join(";", exclusiveInfo.getStyle()));
        // The length checks let a caller pass only the page, as in execute("2"), and then no
        // filters are sent.
        if (params.length > 1 && params[1] != null) {
            query.put("classIds", params[1]);
        }
        if (params.length > 2 && params[2] != null) {
            query.put("price", params[2]);
        }
        return JsonParser.parse(OkHttpUtil.get(URL, query), GoodsListInfo.class);
    }

    /** The sizes as "group_size,size;group_size", e.g. "2001_S,M;2003_37". */
    private String sizeText() {
        StringBuilder sb = new StringBuilder();
        if (exclusiveInfo.getSize() != null) {
            // Groups come out in HashMap iteration order, so their order in the string is not
            // fixed, and groups with a null or empty list are left out; for example, {2001=[S, M],
            // 2002=[]} gives "2001_S,M".
            for (Map.Entry<Integer, ArrayList<String>> e : exclusiveInfo.getSize().entrySet()) {
                if (e.getValue() != null && !e.getValue().isEmpty()) {
                    // A separator goes in only once a group has already been written, so the text
                    // never starts with ";".
                    sb.append(sb.length() == 0 ? "" : ";").append(e.getKey()).append('_').append(String.join(",", e.getValue()));
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPostExecute(GoodsListInfo result) {
        if (!loadMore) {
            ProgressDialogManager.dismiss();
        }
        // Only a reply whose isResult is true reaches the callback; anything else arrives as null.
        listener.onResult(result != null && result.isResult() ? result : null);
    }
}
