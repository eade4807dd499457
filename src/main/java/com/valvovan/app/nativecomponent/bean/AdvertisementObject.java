/*
 * A serializable holder for an action, a title and a text color.
 */
package com.valvovan.app.nativecomponent.bean;

import java.io.Serializable;

public class AdvertisementObject implements Serializable {
    public String action;
    public String title;
    public String textColor;
}
