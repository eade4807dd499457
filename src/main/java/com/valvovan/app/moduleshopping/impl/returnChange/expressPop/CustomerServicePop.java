package com.valvovan.app.moduleshopping.impl.returnChange.expressPop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;

/**
 * Shown when the waybill cannot be registered in the app (the server answers code 2): the buyer is
 * asked to give it to customer service; the button closes the popup.
 */
public class CustomerServicePop extends PopupWindow {

    private TextView messageTv;

    public CustomerServicePop(Activity activity, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.shopping_rc_customer_service_pop_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        messageTv = (TextView) getContentView().findViewById(R.id.rc_customer_service_msg_tv);
        getContentView().findViewById(R.id.rc_customer_service_ok_btn).setOnClickListener(v -> dismiss());
        refreshContent();
    }

    public void refreshContent() {
        messageTv.setText(R.string.shopping_rc_contact_service);
    }
}
