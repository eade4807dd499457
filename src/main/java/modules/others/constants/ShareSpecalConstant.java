/*
 * Distinct integer scene codes, 9001 through 9008, one per sharing context. They are plain static
 * fields, so each is read at run time rather than inlined by the compiler.
 */
package modules.others.constants;

/**
 * 营销玩法的分享场景值
 */
public class ShareSpecalConstant {

    //返现玩法
    public static int SHARE_FANXIAN_SPECAL_CASE = 9001;
    //商品详情
    public static int SHARE_GOODS_DETAIL_CASE = 9002;
    //二级页商品列表（二级分类页面、品牌页面）
    public static int SHARE_CATEGORY_GOODS_LIST_CASE = 9003;
    public static int SHARE_SHOPPING_GOODS_LIST_CASE = 9004;
    public static int SHARE_SEARCH_GOODS_LIST_CASE = 9005;
    public static int SHARE_BRAND_GOODS_LIST_CASE = 9006;

    public static int SHARE_BRAND_STORY_CASE = 9007;
    //优惠劵二级页面
    public static int SHARE_COUPON_GOODS_LIST_CASE = 9008;


}
