/*
 * Checks that the shopping module's test screen hands off to the guide module. The test taps the
 * guide button and reads the next started activity from the application's shadow. It then compares
 * that activity's class name with the search screen's.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart;

import android.content.Intent;

import com.valvovan.app.moduleshopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static testsupport.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P1.112: the module's test screen reaches the shopping-guide module, which opens its search. */
@RunWith(RobolectricTestRunner.class)
public class TestModuleShoppingTest {
    @Test
    public void theGuideButtonOpensTheSearch() {
        TestModuleShoppingActivity page = Robolectric.buildActivity(TestModuleShoppingActivity.class).setup().get();
        click(page, R.id.btn_jump_guide);
        // Robolectric records started activities on the application's shadow. If nothing started,
        // next is null and the following line fails with a NullPointerException rather than an
        // assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.valvovan.activity.SearchActivity",
                next.getComponent().getClassName());
    }
}
