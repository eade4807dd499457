package com.valvovan.criteo.sdk.bean;

import android.content.Context;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.criteo.sdk.CritieoConstant;

/**
 * 描述：Criteo 事件的公共部分: the app (account), the site type, the SDK version and the
 * device, which each event request carries with its events.
 */
public class BaseCritieoBean extends JsonBean {
    private String account = CritieoConstant.XIU_PACKAGE;
    private String site_type = CritieoConstant.SITE_TYPE;
    private String version = CritieoConstant.VERSION;
    private String id;

    public BaseCritieoBean(Context ctx) {
        id = CommUtil.getDeviceId(ctx);
    }

    public String getAccount() {
        return account;
    }

    public String getSite_type() {
        return site_type;
    }

    public String getVersion() {
        return version;
    }

    public String getId() {
        return id;
    }
}
