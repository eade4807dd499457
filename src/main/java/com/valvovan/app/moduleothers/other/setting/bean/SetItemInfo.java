package com.valvovan.app.moduleothers.other.setting.bean;

/**
 * One settings row: its name, the text on the right ("-1" shows a switch instead, "1" nothing)
 * and its icon.
 */
public class SetItemInfo {
    public int type;
    public String name;
    public String msg;
    public int ic;

    public SetItemInfo(int type, String name, String msg, int ic) {
        this.type = type;
        this.name = name;
        this.msg = msg;
        this.ic = ic;
    }
}
