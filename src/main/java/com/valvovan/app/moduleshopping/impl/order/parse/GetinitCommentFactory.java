/*
 * Loads the goods of an order for commenting by sending the caller's query string to a fixed
 * endpoint, and builds a CommentReviewListInfo of GoodsCommentInfo entries. Each prodList entry
 * supplies its attribute list from catProdAttrList, its sell type from commentProd, name, brand,
 * image and price from product, and SKU, color and size from itemBean. The finally block always
 * attaches the list and the ResponseInfo to commentReviewInfo, but only the normal path returns
 * it; any exception returns null.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.impl.order.bean.CommentReviewListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单评论
 *
 */
public class GetinitCommentFactory  {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    public CommentReviewListInfo initComment(String url) {
        ResponseInfo info = null;
        // Created before the request because the nested GoodsCommentInfo objects come from its
        // createGoodsCommentInfo and finally writes to it on every path.
        CommentReviewListInfo commentReviewInfo = new CommentReviewListInfo();
        List<CommentReviewListInfo.GoodsCommentInfo> listInfo = null;
        try {
            String string = OkHttpUtil.getWithQuery("https://comm.shop.example/mobile/initComment", url);
            JSONObject json = new JSONObject(string);
            info = new ResponseInfo();
            if (json.getBoolean(RESULT)) {
                info.setResult(true);
                // prodList must be an array; otherwise optJSONArray returns null, the length call
                // below throws, and the method returns null.
                JSONArray json_array = json.optJSONArray("prodList");
                //评论对象
                listInfo = new ArrayList<>();
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject jsonobj = json_array.optJSONObject(i);
                    JSONArray array = jsonobj.optJSONArray("catProdAttrList");
                    CommentReviewListInfo.GoodsCommentInfo andprocat = commentReviewInfo.createGoodsCommentInfo();
                    // catProdAttrList is optional; without it, setCatProdAttrListInfo is not
                    // called for that entry.
                    if (array != null) {
                        List<CommentReviewListInfo.CatProdAttrInfo> commentref = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jobj = array.optJSONObject(j);
                            CommentReviewListInfo.CatProdAttrInfo comref = andprocat.createCatProdAttrInfo();
                            // optInt gives 0 for a missing attrType, and attrItemList is kept as
                            // raw text, including any nested JSON.
                            comref.setAttrType(jobj.optInt("attrType"));
                            comref.setAttrItemList(jobj.optString("attrItemList"));
                            XiuLogger.getInstance().logText("AttrItemList=" + comref.getAttrItemList());
                            comref.setAttrName(jobj.optString("attrName", ""));
                            comref.setAttrQty(jobj.optString("attrQty", ""));
                            commentref.add(comref);
                        }
                        andprocat.setCatProdAttrListInfo(commentref);
                    }
                    // commentProd, product and itemBean must all be objects in every entry; a
                    // missing one throws, and the whole call returns null, discarding entries
                    // already parsed.
                    JSONObject j_commentProd = jsonobj.optJSONObject("commentProd");
                    andprocat.setSellType(j_commentProd.optString("prodSellType"));
                    JSONObject j_product = jsonobj.optJSONObject("product");
                    JSONObject j_itemBean = jsonobj.optJSONObject("itemBean");
                    andprocat.setImgUrl(j_product.optString("imgUrl", ""));
                    XiuLogger.getInstance().logObject("image=" + andprocat.getImgUrl());
                    andprocat.setPrdName(j_product.optString("prdName", ""));
                    andprocat.setBrandEnName(j_product.optString("brandEnName", ""));
                    andprocat.setBrandCNName(j_product.optString("brandCNName", ""));
                    andprocat.setPrice(j_product.optString("prdOfferPrice", ""));
                    andprocat.setProductCatentryID(j_itemBean.optString("productCatentryID", ""));
                    andprocat.setSkuCode(j_itemBean.optString("skuCode", ""));
                    andprocat.setColor(j_itemBean.optString("color", ""));
                    andprocat.setSize(j_itemBean.optString("size", ""));
                    listInfo.add(andprocat);
                }
            } else {
                // This branch reads only with optString, so it reaches the return below with
                // listInfo null and the error fields filled.
                info.setResult(false);
                info.setErrorMsg(json.optString(ERROR_MSG, ""));
                info.setRetCode(json.optString(ERROR_CODE, ""));
            }
            // finally runs before this return completes, so the caller receives the object with
            // listInfo and info already attached.
            return commentReviewInfo;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            commentReviewInfo.setGoodsCommentListInfo(listInfo);
            commentReviewInfo.setResponseInfo(info);
        }
        // Reached only after an exception. For example, with two prodList entries where the second
        // lacks product, one entry is added, the exception is printed, finally attaches the
        // one-item list, and null is returned anyway.
        return null;

    }

}
