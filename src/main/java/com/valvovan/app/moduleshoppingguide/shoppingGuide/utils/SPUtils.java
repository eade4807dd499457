/*
 * Stores two values in the "xiu_msg" preference file through BaseSP: a category id under "catId"
 * and a tag-guide flag under "show_tag_guide". One instance is created eagerly and shared through
 * getInstance, and each accessor takes the Activity used to reach the preferences.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.utils;

import android.app.Activity;

import com.valvovan.app.basexiu.base.BaseSP;

public class SPUtils extends BaseSP {
    private static SPUtils sPutils = new SPUtils();
    public static SPUtils getInstance(){
        return sPutils;
    }

    public String getCatId(Activity activity){
        return getString(activity,"catId");
    }
    public void setCatId(Activity activity,String catId){
        putString(activity, "catId", catId);
    }

    public boolean isShowTagGuide(Activity activity){
        return getBoolean(activity,"show_tag_guide");
    }
    public void setShowTagGuide(Activity activity,boolean show){
        putBoolean(activity, "show_tag_guide", show);
    }

    @Override
    public String getPreferenceName() {
        return "xiu_msg";
    }
}
