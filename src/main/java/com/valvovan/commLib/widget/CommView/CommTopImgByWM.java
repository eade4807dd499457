package com.valvovan.commLib.widget.CommView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.commLib.R;

/**
 * WindowManager生成的带顶部图片和标题的弹窗
 */
public class CommTopImgByWM implements View.OnClickListener{
    private Context mContext;
    private ImageView mImgView;
    private TextView mTextTitle;
    private Button mLeftButton;
    private Button mRightButton;
    private CommWMConfig mConfig;
    private TopButtonListener mButtonListener;
    private String mImgUrl;
    private String mTitle;
    private TopImageLoader showHandleIvData;

    /** The loader is set after the popup is built, so the picture is loaded here as well. */
    public void setShowHandleIvData(TopImageLoader showHandleIvData) {
        this.showHandleIvData = showHandleIvData;
        showHandleIvData.load(mImgUrl, mImgView);
    }

    /**
     * 构造函数
     * @param context
     * @param imgUrl
     * @param title
     */
    public CommTopImgByWM(Context context,String imgUrl,String title){
        this.mContext = context;
        this.mImgUrl = imgUrl;
        this.mTitle = title;
        // Building the layout adds the view to the window through CommWMConfig, so the popup is
        // visible before the image and title are set.
        initLayout();
        loadImage();
    }

    private void loadImage(){
        if (showHandleIvData != null) {
            showHandleIvData.load(mImgUrl, mImgView);
        }
        mTextTitle.setText(mTitle);
    }

    private void initLayout(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.xiu_command_subject_layout, null);
        bindViews(view);
        mConfig = new CommWMConfig(mContext,view);
    }

    private void bindViews(View view){
        mImgView = (ImageView) view.findViewById(R.id.xiu_command_subject_img);
        mTextTitle = (TextView) view.findViewById(R.id.xiu_command_title);
        // The subject layout must use the same button ids as the goods layout, because onClick
        // compares against those ids.
        mLeftButton = (Button) view.findViewById(R.id.xiu_command_goods_left_button);
        mRightButton = (Button) view.findViewById(R.id.xiu_command_goods_right_button);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
    }

    /**
     * 隐藏弹窗
     */
    public void hideView(){
        // Calling this twice, or after Back has removed the view, does nothing.
        if(mConfig!=null){
            mConfig.removeFromWindow();
        }
    }

    /**
     * 更新数据
     * @param imgUrl
     * @param title
     */
    public void updateData(String imgUrl,String title){
        // This inflates and adds a new view and replaces mConfig. The old view is removed first
        // if it is still in the window.
        mImgUrl = imgUrl;
        mTitle = title;
        hideView();
        initLayout();
        loadImage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.xiu_command_goods_left_button) {
            if(mButtonListener!=null){
                mButtonListener.onLeftClick();
            }
        } else if (id==R.id.xiu_command_goods_right_button) {
            if(mButtonListener!=null){
                mButtonListener.onRightClick();
            }
        }
    }

    public void setButtonListener(TopButtonListener listener){
        this.mButtonListener = listener;
    }

    /**
     * page按钮回调
     */
    public interface TopButtonListener{
        void onRightClick();
        void onLeftClick();
    }

    /**
     * page图片加载回调
     */
    public interface TopImageLoader {
        void load(String imgUrl, ImageView imageView);
    }
}
