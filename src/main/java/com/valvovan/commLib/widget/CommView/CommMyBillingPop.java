/*
 * Full-screen invoice popup that shows itself centered over the supplied anchor layout as soon as
 * it is constructed, then loads its picture through a BillingImageLoader. Tapping the inner
 * billing layout reports onBillingClick and keeps the popup open. Tapping anywhere else on the
 * root dismisses it and reports onBackgroundClick. updateImage re-inflates the content, shows the
 * popup again and reloads the picture.
 */
package com.valvovan.commLib.widget.CommView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvovan.commLib.R;

/**
 * PopuWindow生成的我的开票弹窗
 */
public class CommMyBillingPop extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout view;
    private RelativeLayout myBillingLayout;
    private BillingListener mMyBillingListener;
    private ImageView mImgView;
    private RelativeLayout myBillinglayout;
    private String mImgUrl;
    /**
     * Used by loadImage for every picture load.
     */
    private BillingImageLoader showHandleIvData;

    public void setShowHandleIvData(BillingImageLoader showHandleIvData) {
        this.showHandleIvData = showHandleIvData;
    }

    public CommMyBillingPop(Context context, String imgUrl, RelativeLayout myBillinglayout) {
        super();
        this.mContext = context;
        this.mImgUrl = imgUrl;
        this.myBillinglayout = myBillinglayout;
        showPop();
        loadImage();
    }

    private void loadImage() {
        showHandleIvData.load(mImgUrl, mImgView);
    }

    private void showPop() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = (RelativeLayout) inflater.inflate(R.layout.xiu_my_billing_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown before bindViews runs, so the views are looked up in content that is
        // already on screen. The anchor only supplies the window token; CENTER with zero offsets
        // decides the placement.
        showAtLocation(myBillinglayout, Gravity.CENTER, 0, 0);
        bindViews(view);
    }

    private void bindViews(View view) {
        mImgView = (ImageView) view.findViewById(R.id.xiu_my_billing_img);
        myBillingLayout = (RelativeLayout) view.findViewById(R.id.xiu_my_billing_layout);
        myBillingLayout.setOnClickListener(this);
        // A click on the root background reaches this listener only where the clickable billing
        // layout does not take it first.
        view.setOnClickListener(v -> {
            closePop();
            // The popup is dismissed before the callback, and here the callback is optional.
            if (mMyBillingListener != null)
                mMyBillingListener.onBackgroundClick();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike a background tap, this tap does not dismiss the popup.
        if (id == R.id.xiu_my_billing_layout) {
            if (mMyBillingListener != null) {
                mMyBillingListener.onBillingClick();
            }
        }
    }

    public void setMyBillingListener(BillingListener listener) {
        this.mMyBillingListener = listener;
    }

    public void closePop() {
        dismiss();
    }

    /**
     * 更新图片
     *
     * @param ImgUrl
     */
    public void updateImage(String ImgUrl) {
        mImgUrl = ImgUrl;
        // showPop replaces the content view and calls showAtLocation again on this same popup.
        showPop();
        loadImage();
    }

    public interface BillingListener {
        void onBillingClick();

        void onBackgroundClick();
    }

    public interface BillingImageLoader {
        void load(String imgUrl, ImageView imageView);
    }

}
