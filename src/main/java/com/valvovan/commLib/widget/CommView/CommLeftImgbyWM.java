/*
 * Builds a goods recommendation panel with an image, up to three text lines and two buttons, and
 * places it in a full-screen window through CommWMConfig as soon as it is constructed. A
 * caller-supplied ImageLoader draws the picture and a ButtonListener receives button taps; both
 * are optional and are set after construction. updateData and hideView act on the window through
 * the current mconfig, which each rebuild replaces.
 */
package com.valvovan.commLib.widget.CommView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.commLib.R;

import java.util.List;

/**
 * WindowManager生成的商品推荐弹窗
 */
public class CommLeftImgbyWM implements View.OnClickListener {
    private Context mContext;

    /**
     * Holds the window placement of the current view. initLayout replaces it on every call, so
     * hideView can only remove the newest view.
     */
    private CommWMConfig mconfig;
    private RelativeLayout view;
    private ImageView mImgView;
    private TextView mTextBrandName;
    private TextView mTextGoodsName;
    private TextView mTextGoodsPrice;
    private Button mLeftButton;
    private Button mRightButton;
    private ButtonListener mButtonListener;
    private List<String> mTextList;
    private String mImgUrl;
    /**
     * Stays null until setShowHandleIvData runs, and loadImage skips the picture while it is null.
     */
    private ImageLoader showHandleIvData;

    /** The loader is set after the popup is built, so the picture is loaded here as well. */
    public void setShowHandleIvData(ImageLoader showHandleIvData) {
        this.showHandleIvData = showHandleIvData;
        showHandleIvData.load(mImgUrl, mImgView);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param mTextList
     * @param mImgUrl
     */
    public CommLeftImgbyWM(Context context, List<String> mTextList, String mImgUrl) {
        this.mContext = context;
        this.mTextList = mTextList;
        this.mImgUrl = mImgUrl;
        // The layout must be inflated and bound before loadImage, which writes into the bound
        // views. No loader can be set yet at this point, so only the texts are filled here.
        initLayout();
        loadImage();
    }

    private void loadImage(){
        if (showHandleIvData != null) {
            showHandleIvData.load(mImgUrl, mImgView);
        }
        setTexts();
    }

    private void setTexts(){
        // A list that is null, empty or longer than three throws a RuntimeException. Both the
        // constructor and updateData reach this check after initLayout, so by then the new view
        // has already been added to the window.
        if (mTextList == null || mTextList.size() > 3 || mTextList.size() == 0) {
            throw new RuntimeException("文字list长度必须小于等于3,并且不能等于0以及list不能为null");
        }
        // Text fields beyond the list length are hidden. For example, a list of two sets the brand
        // and goods name and hides the price.
        switch (mTextList.size()) {
            case 1:
                mTextBrandName.setText(mTextList.get(0));
                mTextGoodsPrice.setVisibility(View.GONE);
                mTextGoodsName.setVisibility(View.GONE);
                break;
            case 2:
                mTextBrandName.setText(mTextList.get(0));
                mTextGoodsName.setText(mTextList.get(1));
                mTextGoodsPrice.setVisibility(View.GONE);
                break;
            case 3:
                mTextBrandName.setText(mTextList.get(0));
                mTextGoodsName.setText(mTextList.get(1));
                mTextGoodsPrice.setText(mTextList.get(2));
                break;
        }
    }

    private void initLayout(){
        // The layout is inflated without a parent, so its root layout params are not applied; the
        // full-screen params in CommWMConfig size it instead.
        view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.xiu_command_goods_layout, null);
        bindViews(view);
        // Constructing CommWMConfig adds the view to the window at once, so the panel appears on
        // screen here.
        mconfig = new CommWMConfig(mContext, view);
    }

    private void bindViews(View view) {
        mImgView = (ImageView) view.findViewById(R.id.xiu_command_goods_img);
        mTextBrandName = (TextView) view.findViewById(R.id.xiu_command_goods_brandname);
        mTextGoodsName = (TextView) view.findViewById(R.id.xiu_command_goods_goodsname);
        mTextGoodsPrice = (TextView) view.findViewById(R.id.xiu_command_goods_price);
        mLeftButton = (Button) view.findViewById(R.id.xiu_command_goods_left_button);
        mRightButton = (Button) view.findViewById(R.id.xiu_command_goods_right_button);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap is ignored when no listener has been set.
        if (id == R.id.xiu_command_goods_left_button) {
            if (mButtonListener != null) {
                mButtonListener.onLeftClick();
            }
        } else if (id == R.id.xiu_command_goods_right_button) {
            if (mButtonListener != null) {
                mButtonListener.onRightClick();
            }
        }
    }

    public void setButtonListener(ButtonListener listener) {
        this.mButtonListener = listener;
    }


    /**
     * 隐藏弹窗
     */
    public void hideView() {
        // Calling this twice, or after Back already removed the view, does nothing.
        mconfig.removeFromWindow();
    }

    /**
     * 更新数据
     * @param texts
     * @param imgurl
     */
    public void updateData(List<String> texts ,String imgurl){
        // This inflates and adds a new view and points mconfig at it. The old view is removed
        // first if it is still in the window. Fields hidden for a short list start visible
        // again in the new layout.
        mTextList = texts;
        mImgUrl = imgurl;
        hideView();
        initLayout();
        loadImage();
    }

    /**
     * page按钮回调
     */
    public interface ButtonListener {
        void onRightClick();
        void onLeftClick();
    }

    /**
     * page图片加载回调
     */
    public interface ImageLoader {
        void load(String imgUrl, ImageView imageView);
    }
}
