package com.valvovan.app.basexiu.utils.RxBus.eventType;

/**
 * Posted when the account must go back to the login page; logout marks a forced sign-out.
 */
public class ToLoginEvent {
    private boolean logout;

    public ToLoginEvent() {
    }

    public ToLoginEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
