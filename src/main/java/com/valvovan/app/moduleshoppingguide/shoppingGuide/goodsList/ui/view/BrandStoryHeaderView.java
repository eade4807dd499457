/*
 * Brand story header that inflates its layout into itself, looks up its child views once, and lets
 * the caller fill them in afterward. Setters for the banner, logo image and logo text ignore empty
 * input, so the earlier state stays. The logo image and text are only ever switched to VISIBLE
 * here, so their default visibility comes from the layout. setLogoMarginTop moves the logo block
 * and shows or hides the banner. Follow and story clicks are handed to caller listeners, and the
 * coupon layout is exposed for the caller to fill.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;

/**
 * 品牌故事头布局
 */
public class BrandStoryHeaderView extends RelativeLayout {

    /**
     * Kept for the image loader, dp conversion and colour lookups in the setters.
     */
    private Context mContext;
    //品牌故事banner图
    private ImageView brand_story_banner_iv;
    //品牌logo图
    private ImageView brand_story_icon_iv;
    //品牌logo文本
    private TextView brand_story_icon_tv;
    //关注按钮
    private Button brand_story_follow_btn;
    //品牌故事ll
    private LinearLayout brand_story_story_ll;

    private RelativeLayout brand_story_icon_rl;
    //卡券布局
    private GetCouponViewLayout brand_story_coupon_vl;

    /**
     * Each constructor chains into the three-argument one, so inflation and view lookup happen on
     * every creation path.
     */
    public BrandStoryHeaderView(Context context) {
        this(context, null);
    }

    public BrandStoryHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandStoryHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // With attachToRoot true the inflated children become children of this view, which is what
        // lets initViews find them with findViewById.
        LayoutInflater.from(mContext).inflate(R.layout.shopping_guide_brand_story_header_layout, this, true);
        initViews();
    }

    /**
     * 初始化各个布局
     */
    private void initViews() {
        brand_story_banner_iv = (ImageView) findViewById(R.id.brand_story_banner_iv);
        brand_story_icon_iv = (ImageView) findViewById(R.id.brand_story_icon_iv);
        brand_story_follow_btn = (Button) findViewById(R.id.brand_story_follow_btn);
        brand_story_story_ll = (LinearLayout) findViewById(R.id.brand_story_story_ll);
        brand_story_icon_rl = (RelativeLayout) findViewById(R.id.brand_story_icon_rl);
        brand_story_icon_tv = (TextView) findViewById(R.id.brand_story_icon_tv);
        brand_story_coupon_vl = (GetCouponViewLayout) findViewById(R.id.brand_story_coupon_vl);
    }

    /**
     * 设置banner图
     */
    public void setBannerPic(String url) {
        // When Preconditions.isEmpty(url) is true nothing changes, and the banner keeps its previous
        // image.
        if (!Preconditions.isEmpty(url)) {
            BaseImageLoaderUtils.getInstance().displayImage(mContext, brand_story_banner_iv, url);
        }
    }

    /**
     * 设置logo图
     */
    public void setIconPic(String url) {
        // The logo image is made visible only when a URL is given. An empty URL neither hides it
        // nor clears an earlier image.
        if (!Preconditions.isEmpty(url)) {
            brand_story_icon_iv.setVisibility(VISIBLE);
            BaseImageLoaderUtils.getInstance().displayImage(mContext, brand_story_icon_iv, url);
        }
    }

    /**
     * 设置logo文本
     */
    public void setIconTxt(String txt) {
        // Same rule as the logo image: empty text leaves the previous text and visibility
        // unchanged.
        if (!Preconditions.isEmpty(txt)) {
            brand_story_icon_tv.setVisibility(VISIBLE);
            brand_story_icon_tv.setText(txt);
        }
    }

    /**
     * 设置logo位置
     * @param isFlg   true时隐藏banner图
     */
    public void setLogoMarginTop(boolean isFlg){
        // Edits the existing params in place, which assumes the logo block's parent is a
        // RelativeLayout. Otherwise the cast throws.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brand_story_icon_rl.getLayoutParams();
        // Hidden banner: the logo sits 5 (through SHelper.dip2px) below its anchor; shown banner: the
        // negative margin of 12 pulls the logo upward.
        if (isFlg) {
            brand_story_banner_iv.setVisibility(GONE);
            lp.topMargin = SHelper.dip2px(mContext, 5);
        } else {
            brand_story_banner_iv.setVisibility(VISIBLE);
            lp.topMargin = -(SHelper.dip2px(mContext, 12));
        }
        // Assigning the params back makes the new top margin take effect in layout.
        brand_story_icon_rl.setLayoutParams(lp);
    }

    /**
     * 更新关注按钮样式
     */
    public void updateFollowState(boolean isFollow) {
        // Followed shows "已关注" in grey on the followed background. Not followed shows "+关注" in the
        // follow colour.
        if (isFollow) {
            brand_story_follow_btn.setText("已关注");
            brand_story_follow_btn.setBackgroundResource(R.drawable.shopping_guide_brand_story_follow_been_bg);
            brand_story_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.xiu_grey));
        } else {
            brand_story_follow_btn.setText("+关注");
            brand_story_follow_btn.setBackgroundResource(R.drawable.shopping_guide_brand_story_follow_bg);
            brand_story_follow_btn.setTextColor(ContextCompat.getColor(mContext, R.color.brand_story_follow_color));
        }
    }

    /**
     * 关注按钮点击
     */
    public void setFollowListener(OnClickListener followListener) {
        brand_story_follow_btn.setOnClickListener(followListener);
    }

    /**
     * 隐藏品牌故事item
     */
    public void hideStory() {
        // There is no matching method to show the story row again.
        brand_story_story_ll.setVisibility(GONE);
    }

    /**
     * 品牌故事点击listener
     */
    public void setStoryClickListener(OnClickListener storyClickListener) {
        // A null listener is ignored, so listeners set earlier stay in place. A non-null one is
        // shared by the banner, the logo image and the story row.
        if (storyClickListener != null) {
            brand_story_banner_iv.setOnClickListener(storyClickListener);
            brand_story_icon_iv.setOnClickListener(storyClickListener);
            brand_story_story_ll.setOnClickListener(storyClickListener);
        }
    }

    /**
     * 获取卡券
     */
    public GetCouponViewLayout getCouponViewLayout() {
        // Returns the coupon layout inflated here so the caller can fill it.
        return brand_story_coupon_vl;
    }

}
