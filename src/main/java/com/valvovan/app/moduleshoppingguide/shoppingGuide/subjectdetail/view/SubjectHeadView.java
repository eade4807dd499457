/*
 * Header block for a subject detail page with a title, a time, an image and a coupon area.
 * initView inflates the layout into this view and looks up the four child views, and each setter
 * then fills one of them. Empty or null input clears the title and the time, and puts a default
 * background behind the image. Hiding the coupon area also pushes the title down by a fixed top
 * margin.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;

public class SubjectHeadView extends RelativeLayout {

    private TextView subject_detail_headview_title;
    private TextView subject_detail_headview_time;
    private ImageView subject_detail_headview_iv;
    private GetCouponViewLayout subject_detail_headview_couponview;

    private Context context;

    public SubjectHeadView(Context context) {
        this(context, null);
    }

    public SubjectHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view, so the findViewById calls below search within it.
        LayoutInflater.from(context).inflate(R.layout.shopping_guide_subjectdetail_new_headerview_layout, this);
        subject_detail_headview_title = (TextView) findViewById(R.id.subject_detail_headview_title);
        subject_detail_headview_iv = (ImageView) findViewById(R.id.subject_detail_headview_iv);
        subject_detail_headview_time = (TextView) findViewById(R.id.subject_detail_headview_time);
        subject_detail_headview_couponview = (GetCouponViewLayout) findViewById(R.id.subject_detail_headview_couponview);
    }

    /**
     * 设置主题详情广告位标题
     */
    public void setTitle(String _title) {
        // Null and empty both clear the title, so text from an earlier call does not remain.
        if (_title != null && _title.length() > 0) {
            subject_detail_headview_title.setText(_title);
        } else {
            subject_detail_headview_title.setText("");
        }
    }

    /**
     * 设置主题详情广告位时间
     */
    public void setTime(String _time) {
        if (_time != null && _time.length() > 0) {
            // 年 and 月 become hyphens and 日 is dropped, so text shaped like X年Y月Z日 shows as X-Y-Z.
            _time = _time.replace("年", "-");
            _time = _time.replace("月", "-");
            _time = _time.replace("日", "");
            subject_detail_headview_time.setText(_time);
        } else {
            // Null or empty input clears any earlier time.
            subject_detail_headview_time.setText("");
        }
    }

    /**
     * 设置主题详情广告位图片
     */
    public void setImage(String _image) {
        if (_image != null && _image.length() > 0) {
            BaseImageLoaderUtils.getInstance().displayImage(context, subject_detail_headview_iv, _image);
        } else {
            // Without a URL, no image is loaded; the default resource from the loader is set as
            // the background instead.
            subject_detail_headview_iv.setBackgroundResource(BaseImageLoaderUtils.getInstance().getDefaultImageRes(true));
        }
    }

    /**
     * 控制优惠券区域隐藏显示
     */
    public void setCouponVisible(boolean visible) {
        if (visible) {
            subject_detail_headview_couponview.setVisibility(View.VISIBLE);
        } else {
            subject_detail_headview_couponview.setVisibility(View.GONE);
            // The cast needs the title's parent to be a LinearLayout; any other parent's params
            // throw a ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subject_detail_headview_title.getLayoutParams();
            // 15 dp is converted to px for the current screen density before it is stored as the
            // margin.
            params.topMargin = SHelper.dip2px(context, 15.0F);
            subject_detail_headview_title.setLayoutParams(params);
        }
    }

    /**
     * 获取获取优惠券view
     */
    public GetCouponViewLayout getCouponViewLayout() {
        // Callers receive the coupon view itself and configure it directly.
        return subject_detail_headview_couponview;
    }
}
