/*
 * New-user promotion popup. On construction it fills the screen over the given anchor view, but
 * only if the activity window has focus at that moment. Tapping the promotion image notifies
 * NewExclusiveListener and then dismisses the popup. Tapping the delete image only dismisses it.
 */
package com.valvovan.commLib.widget.CommView;

import android.app.Activity;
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
 * PopuWindow新用户专享弹窗
 */
public class CommNewExclusivePop extends PopupWindow {
    private Activity mContext;
    private RelativeLayout view;
    private ImageView xiu_new_exclusive_iv,xiu_new_exclusive_del_iv;
    private NewExclusiveListener newExclusiveListener;
    private View mView;

    public void setNewExclusiveListener(NewExclusiveListener newExclusiveListener) {
        this.newExclusiveListener = newExclusiveListener;
    }

    public CommNewExclusivePop(Activity context, View view) {
        super();
        this.mContext = context;
        this.mView = view;
        init();
    }

    private void init(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        view = (RelativeLayout) inflater.inflate(R.layout.xiu_new_exclusive_layout,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Without window focus the popup is neither shown nor bound, so its images get no click
        // handlers and the object does nothing. Nothing in this class tries again later.
        if(mContext.hasWindowFocus()){
            showAtLocation(mView, Gravity.CENTER, 0, 0);
            bindViews(view);
        }

    }

    private void bindViews(View view){
        xiu_new_exclusive_iv= (ImageView) view.findViewById(R.id.xiu_new_exclusive_iv);
        xiu_new_exclusive_del_iv = (ImageView) view.findViewById(R.id.xiu_new_exclusive_del_iv);
        xiu_new_exclusive_iv.setOnClickListener(v -> {
            // The callback runs before dismissal. It is called without a null check, so
            // setNewExclusiveListener must run before the image can be tapped.
            newExclusiveListener.onExclusiveClick();
            closePop();
        });
        xiu_new_exclusive_del_iv.setOnClickListener(v -> closePop());
    }


    public void closePop(){
        dismiss();
    }

    public interface NewExclusiveListener{
        void onExclusiveClick();
    }
}
