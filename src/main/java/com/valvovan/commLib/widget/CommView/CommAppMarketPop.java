/*
 * Full-screen popup with a cancel and a confirm button, inflated from comm_app_market_pop. The
 * constructor builds and wires it but does not show it, so the caller displays it with a
 * PopupWindow show method. Both buttons dismiss it, and confirm then notifies the registered
 * AppMarketListener.
 */
package com.valvovan.commLib.widget.CommView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.commLib.R;

public class CommAppMarketPop extends PopupWindow implements View.OnClickListener {
    private View view;
    private TextView bnCancel,bnConfirm;
    private AppMarketListener appMarketListener;
    private Context mContext;

    public CommAppMarketPop(Context context) {
        super();
        this.mContext = context;
        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.comm_app_market_pop,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The empty background drawable, together with the focusable and outside-touchable
        // settings, lets a touch outside the content or the Back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        bindViews(view);
    }

    private void bindViews(View view) {
        bnCancel = (TextView) view.findViewById(R.id.bnCancel);
        bnConfirm = (TextView) view.findViewById(R.id.bnConfirm);

        bnCancel.setOnClickListener(this);
        bnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses and sends no callback.
        if (v.getId() == R.id.bnCancel) {
            closePop();
        } else if (v.getId() == R.id.bnConfirm) {
            // The popup is dismissed before the callback runs. The listener is called without a
            // null check, so setAppMarketListener must run before confirm can be tapped.
            closePop();
            appMarketListener.onConfirm();
        }
    }

    public void setAppMarketListener(AppMarketListener appMarketListener) {
        this.appMarketListener = appMarketListener;
    }

    public void closePop() {
        dismiss();
    }

    public interface AppMarketListener{
        void onConfirm();
    }


}
