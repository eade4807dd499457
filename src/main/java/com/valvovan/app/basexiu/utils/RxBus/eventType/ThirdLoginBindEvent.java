package com.valvovan.app.basexiu.utils.RxBus.eventType;

import java.io.Serializable;

/**
 * Posted by a third-party login button; it also travels to the authorize page as an extra.
 * fromThirdName: 1 QQ, 2 微博, 3 支付宝, 4 微信; authorizeType 1 is login.
 */
public class ThirdLoginBindEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean loginFromThird;
    private int fromThirdName;
    private int authorizeType;

    public boolean isLoginFromThird() {
        return loginFromThird;
    }

    public void setLoginFromThird(boolean loginFromThird) {
        this.loginFromThird = loginFromThird;
    }

    public int getFromThirdName() {
        return fromThirdName;
    }

    public void setFromThirdName(int fromThirdName) {
        this.fromThirdName = fromThirdName;
    }

    public int getAuthorizeType() {
        return authorizeType;
    }

    public void setAuthorizeType(int authorizeType) {
        this.authorizeType = authorizeType;
    }
}
