/*
 * Holds icon ids for each pay method, plus a static list of pay method codes the platform
 * supports, which GetPayMethodListTask fills. filterPlatformPayMethods intersects that list with a
 * client list, keeping the platform's order. With isOtherWay it ensures "OTHER_PAY" is present in
 * both the result and the shared list. The preset getters differ only in the client codes they
 * pass and whether "OTHER_PAY" is added. For example, platform [WeChat, ALIPAY_HUABEI,
 * ALIPAY_WIRE_APP] with getBasicPayMethods gives [WeChat, ALIPAY_WIRE_APP, OTHER_PAY].
 */
package com.valvovan.app.moduleshopping.impl.utils;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.xiupay.constants.XiuPayConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Des 处理支付列表展示：添加其他，过滤不支持的支付方式
 */
public class PayListUtils implements XiuPayConstants {

    /** 支付方式图标 */
    public static final int ALIPAY_ICON = R.drawable.shopping_order_alipay;
    public static final int WECHAT_PAY_ICON = R.drawable.share_wx_ic;
    public static final int UNION_PAY_ICON = R.drawable.shopping_pay_union_ic;
    public static final int MULTI_PAY_ICON = R.drawable.shopping_pay_multi_ic;
    public static final int OTHER_PAY_ICON = R.drawable.pay_friend_ic;
    public static final int HUABEI_PAY_ICON = R.drawable.shopping_pay_huabei_ic;

    /** 平台返回的支付方式列表 */
    public static ArrayList<String> platformPayMethodList = new ArrayList<>();

    /**
     * No duplicate check, so each call adds another "OTHER_PAY" entry.
     */
    public static void addOtherPayMethod() {
        platformPayMethodList.add("OTHER_PAY");
    }

    /**
     * 过滤支持的支付方式
     * @param clientPayMethodList 端上要使用的支付方式
     * @param isOtherWay 是否添加其他支付
     */
    public static final ArrayList<String> filterPlatformPayMethods(List<String> clientPayMethodList, boolean isOtherWay) {
        // When either list is empty, the result is a fresh list of just "OTHER_PAY", or null when
        // isOtherWay is false; the shared list is then left unchanged.
        if (Preconditions.isEmpty(platformPayMethodList) || Preconditions.isEmpty(clientPayMethodList)) {
            return isOtherWay ? new ArrayList<>(Arrays.asList("OTHER_PAY")) : null;
        }

        ArrayList<String> usedPayMethodList = new ArrayList<>();
        // Iterating the platform list rather than the client list is what makes the result follow
        // the platform's order and repeat any duplicates it holds.
        for (String payMethod : platformPayMethodList){
            if (clientPayMethodList.contains(payMethod)){
                usedPayMethodList.add(payMethod);
            }
        }

        if (isOtherWay) {
            if (!usedPayMethodList.contains("OTHER_PAY")) {
                usedPayMethodList.add("OTHER_PAY");
            }
            // Changes the shared static list as a side effect, so later calls and other readers
            // see "OTHER_PAY" even if the platform did not send it.
            if (!platformPayMethodList.contains("OTHER_PAY")) {
                platformPayMethodList.add("OTHER_PAY");
            }
        }
        return usedPayMethodList;
    }

    /** 过滤支持的支付方式，添加其他支付 */
    public static final ArrayList<String> filterPlatformPayMethodsDefault(List<String> clientList) {
        return filterPlatformPayMethods(clientList, true);
    }

    /**
     * 获取支持的支付方式列表(含其他支付)
     * 仅支付宝+微信+银联
     */
    public static final ArrayList<String> getBasicPayMethods() {
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP");
        return filterPlatformPayMethodsDefault(clientList);
    }

    /**
     * 获取支持的支付方式列表(含其他支付)
     * 仅支付宝+微信+银联+花呗
     */
    public static final ArrayList<String> getHuabeiPayMethods() {
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP", "ALIPAY_HUABEI");
        return filterPlatformPayMethodsDefault(clientList);
    }

    /**
     * 获取支持的支付方式列表(含其他支付)
     * 仅支付宝+微信+银联+多人
     */
    public static final ArrayList<String> getMultiPayMethods() {
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP", "PAY_MUTIPLE");
        return filterPlatformPayMethodsDefault(clientList);
    }

    /**
     * 获取支持的支付方式列表(含其他支付)
     * 仅支付宝+微信+银联+多人+花呗
     */
    public static final ArrayList<String> getMultiHuabeiPayMethods() {
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP", "PAY_MUTIPLE", "ALIPAY_HUABEI");
        return filterPlatformPayMethodsDefault(clientList);
    }

    /**
     * 获取支持的支付方式列表(含其他支付)
     * 原生支持所有支付方式
     */
    public static final ArrayList<String> getAllPayMethods() {
        // Same codes as getMultiHuabeiPayMethods in another order; since output follows platform
        // order, both return the same list.
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP", "ALIPAY_HUABEI", "PAY_MUTIPLE");
        return filterPlatformPayMethodsDefault(clientList);
    }

    /**
     * 获取支持的支付方式列表(不含其他支付)
     * 仅支付宝+微信+银联
     */
    public static final ArrayList<String> getBasicPayMethodsNoOther() {
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP");
        // The only preset that can return null, when either list is empty; callers must handle
        // that.
        return filterPlatformPayMethods(clientList, false);
    }

    /**
     * 获取支持的支付方式列表(含其他支付)
     * 仅支付宝+微信+银联+花呗
     */
    public static final ArrayList<String> getHuabeiPayMethodsAlt() {
        List<String> clientList = Arrays.asList("ALIPAY_WIRE_APP", "WeChat", "CHINAPAY_MOBILE_APP", "ALIPAY_HUABEI");
        return filterPlatformPayMethodsDefault(clientList);
    }
}
