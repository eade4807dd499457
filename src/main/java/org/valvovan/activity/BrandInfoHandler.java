/*
 * Fills the brand panel of the detail screen from an SGoodBrandInfo carried in the message's obj
 * field. The comment, goods and show counts are written as labelled text. The logo image is then
 * loaded when a logo URL exists; otherwise the brand name is shown in a text badge instead.
 */
package org.valvovan.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import org.brirovio.bean.SGoodBrandInfo;
import org.brirovio.util.SHelper;

class  BrandInfoHandler extends Handler{

   final DetailActivity detailActivity;

    BrandInfoHandler(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an SGoodBrandInfo: any other object fails the cast, and null fails at
        // the first getter.
        SGoodBrandInfo brandInfo = (SGoodBrandInfo)msg.obj;
        detailActivity. s_goods_comment.setText("评论：" + brandInfo.getCommentNum());
        detailActivity. s_goods_product.setText("商品：" + brandInfo.getGoodsNum());
        detailActivity. s_goods_xiu.setText("秀："+brandInfo.getShowNum());

        if(!TextUtils.isEmpty(brandInfo.getLogo())&&!"".equals(brandInfo.getLogo())){
            SHelper.vis(detailActivity. s_goods_brand_logo_iv);
            SHelper.gone(detailActivity. s_goods_brand_logo_tv);
            detailActivity.  utils.loadGoodsImage(
                    detailActivity.  mContext, detailActivity. s_goods_brand_logo_iv,
                    brandInfo.getLogo());


        }else{
            SHelper.vis(detailActivity. s_goods_brand_logo_tv);
            SHelper.gone(detailActivity. s_goods_brand_logo_iv);
            // The badge wraps the brand name and gets padding and a selected-option background, so
            // plain text stands in for the missing logo.
            ViewGroup.LayoutParams lp= detailActivity. s_goods_brand_logo_tv.getLayoutParams();
            lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            detailActivity. s_goods_brand_logo_tv.setLayoutParams(lp);
            detailActivity. s_goods_brand_logo_tv.setPadding(3, 3, 3, 3);
            detailActivity. s_goods_brand_logo_tv.setText(brandInfo.getBrandName());
            detailActivity. s_goods_brand_logo_tv.setTextColor(Color.BLACK);
            detailActivity. s_goods_brand_logo_tv.setBackgroundResource(R.drawable.s_bg_optionselected);

        }
    };

}
