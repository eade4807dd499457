/*
 * Product card showing an image, brand, name, prices and a detail button. The constructors funnel
 * into initView, which inflates the layout into this view, binds the annotated fields through
 * ButterKnife, and wires the button to notifyBuyClick. The setters then fill the bound views, and
 * the buy listener can be set at any time afterwards.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;

import framework.loader.ModuleOperator;

public class SubjectGoodsView extends RelativeLayout {

    /**
     * Filled by SubjectGoodsView_ViewBinding during ButterKnife.bind; every annotated field is
     * null until then.
     */
    @BindView(R.id.subject_goods_image)
    ImageView subject_goods_image;
    @BindView(R.id.subject_goods_godetail_btn)
    Button subject_goods_godetail_btn;
    @BindView(R.id.subject_goods_brandname)
    TextView subject_goods_brandname;
    @BindView(R.id.subject_goods_name)
    TextView subject_goods_name;
    @BindView(R.id.subject_goods_price)
    TextView subject_goods_price;
    @BindView(R.id.subject_zsprice_tv)
    TextView subject_zsprice_tv;

    private BuyClickListener clickListener;
    private Context mContext;

    public SubjectGoodsView(Context context) {
        this(context, null);
    }

    public SubjectGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        ModuleOperator.inject(this);
        // With attachToRoot true, inflate returns this view, so binding root binds this object's
        // fields.
        View root = LayoutInflater.from(mContext).inflate(R.layout.shopping_guide_subject_goods_layout, this, true);
        // Must come before the listener line below, which dereferences the button bound here.
        ButterKnife.bind(root);
        // The lambda looks the listener up at click time, so a listener set after construction
        // still gets clicks.
        subject_goods_godetail_btn.setOnClickListener(view -> notifyBuyClick());
    }

    public void setGoodsBrand(String brandName) {
        subject_goods_brandname.setText(brandName);
    }

    public void setGoodsName(String goodsName) {
        subject_goods_name.setText(goodsName);
    }

    public void setGoodsPrice(String capPrice, String zsPrice) {
        // Both text views and both price strings go to SHelper.setPriceText, which decides how
        // they are shown.
        SHelper.setPriceText(subject_goods_price, subject_zsprice_tv, capPrice, zsPrice);
    }

    public void setGoodsImage(String url) {
        // Uses the context stored by initView.
        BaseImageLoaderUtils.getInstance().displayImage(mContext, subject_goods_image, url);
    }

    private void notifyBuyClick() {
        // With no listener set, clicks are ignored.
        if (clickListener != null) {
            clickListener.onBuyClick();
        }
    }

    public void setOnclickBuyListener(BuyClickListener listener) {
        this.clickListener = listener;
    }

    public interface BuyClickListener {
        void onBuyClick();
    }
}
