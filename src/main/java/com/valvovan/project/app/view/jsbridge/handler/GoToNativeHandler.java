/*
 * Reads a navigation request from the page as JSON with a targetFlag string and a targetVal
 * object, and matches the flag against the known native destinations. Every flag, known or not,
 * reaches the same break, and a missing or non-object targetVal skips the switch. Parse errors are
 * printed and swallowed, and null is always returned, so the page gets no callback.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import com.valvovan.project.app.BaseActivity;

import org.json.JSONObject;

/**
 * 跳转原生页面
 */
public class GoToNativeHandler extends BaseBridgeHandler {

    /**
     * Matched against targetFlag by exact, case-sensitive string comparison; note GOTOMAPS is the
     * lowercase value gotomaps.
     */
    private static final String GOTOCATEGORYFLAG = "gotoCategoryFlag";//跳转原生分类列表(Int categroyId)
    private static final String GOTOGOODSLISTBYKEYWORD = "gotoGoodsListByKeyword";//跳转原生搜索列表(String keyword)
    private static final String GOTOBRANDFLAG = "gotoBrandFlag";//跳转原生品牌页面(int brandId)
    private static final String GOTOSHOPINFO = "gotoShopInfoFlag";//原生跳转到店铺
    private static final String GOTOLOGIN = "gotoLoginFlag";//跳转原生登陆
    private static final String GOTOCART = "gotoCart";//跳转购物车
    private static final String GOTOCATEGORY = "gotoCategory";//跳转分类
    private static final String GOTOPAYFLAG = "gotoPayFlag";//支付(String orderSn)
    private static final String GOTOUSERSPACEFLAG = "gotoUserSpaceFlag";//跳转会员空间
    private static final String GOTOSEARCHFROMCOUPONFLAG = "gotoSearchFromCouponFlag";//跳转搜索
    private static final String GOTOCONFIRMORDER = "gotoConfirmOrder";//跳转结算页面String (String orderSN)
    private static final String GOTOAPPLYFORREFUND = "gotoApplyForRefund";//String(订单号)
    private static final String GOTOREFUNDDETAIL = "gotoRefundDetail";//跳转至退单详情(Int(退单号))
    private static final String GOTOSUBMITLOGISTICSINFO = "gotoSubmitLogisticsInfo";//String(订单号)
    private static final String GOTOMAPS = "gotomaps";//String(门店信息josn)
    private static final String GOTOONLINESERVICE = "gotoOnlineService";//在线客服
    public GoToNativeHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        // Null or malformed data makes the JSONObject constructor throw; the catch prints it and
        // the method still returns null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields an empty string when targetFlag is absent, so the string switch
            // never receives null.
            String targetFlag = jsonObject.optString("targetFlag");//跳转标志符
            // optJSONObject returns null when targetVal is missing or is not an object, such as a
            // plain string or number.
            JSONObject targetVal = jsonObject.optJSONObject("targetVal");

            if (targetVal != null) {
                switch (targetFlag) {
                    case GOTOCATEGORYFLAG: //跳转原生分类列表
                    case GOTOGOODSLISTBYKEYWORD: //跳转原生搜索列表
                    case GOTOBRANDFLAG: //跳转原生品牌页面(分类页品牌点击)
                    case GOTOSHOPINFO:
                    case GOTOLOGIN: //跳转原生登陆
                    case GOTOCART: //跳转购物车
                    case GOTOCATEGORY: //跳转分类
                    case GOTOPAYFLAG:
                    case GOTOUSERSPACEFLAG:
                    case GOTOSEARCHFROMCOUPONFLAG:
                    case GOTOCONFIRMORDER:
                    case GOTOAPPLYFORREFUND:
                    case GOTOREFUNDDETAIL:
                    case GOTOSUBMITLOGISTICSINFO:
                    case GOTOMAPS:
                    case GOTOONLINESERVICE:
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
