package com.valvovan.app.modulelogin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    static void dump(View v, String p) {
        System.out.println(p + v.getClass().getSimpleName() + " id=" + Integer.toHexString(v.getId()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), p + "  ");
    }
    @Test public void t() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.authorization_module_login_login_home_activity, null);
        dump(v, "");
        System.out.println("R=" + Integer.toHexString(R.id.xiu_user_agreement_tv));
    }
}
