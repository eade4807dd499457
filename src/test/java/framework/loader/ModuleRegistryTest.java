/*
 * Checks that starting the application registers each module's plugin, and that
 * ModuleOperator.inject fills a page's @ModuleInject fields whether the key is given as name= or
 * value=. A second injection has to hand out the same instance.
 */
package framework.loader;

import com.valvovan.app.XiuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JumpModule;
import unnamed.MineModule;
import unnamed.ModuleInject;
import unnamed.ShareModule;
import unnamed.ShoppingModule;
import unnamed.ShowModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * P1.109: the program's start registers the modules' plugins and a page's @ModuleInject fields
 * get them, whether the annotation names the module by name= or by value=.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryTest {

    /**
     * The keys differ in case ("mine", "Shopping") and do not always match the type ("other" for
     * ShareModule), so injection goes by the key and not by the field or type name.
     */
    static class Page {
        @ModuleInject(name = "mine")
        MineModule mineModule;
        @ModuleInject(value = "show")
        ShowModule showModule;
        @ModuleInject("Shopping")
        ShoppingModule shoppingModule;
        @ModuleInject(name = "other")
        ShareModule shareModule;
        @ModuleInject(value = "Guiding")
        JumpModule guidingModule;
    }

    @Test
    public void startRegistersModulesAndInjectsThem() {
        // Robolectric creates the application before the test runs, and that start is where the
        // registration happens.
        assertNotNull("application started", XiuApplication.getAppInstance());
        Page page = new Page();
        ModuleOperator.inject(page);
        assertEquals("com.valvovan.app.modulemine.plugin.MineImpl", page.mineModule.getClass().getName());
        assertEquals("com.valvovan.app.moduleshow.plugin.ShowModuleImpl", page.showModule.getClass().getName());
        assertEquals("com.valvovan.app.moduleshopping.plugin.ShoppingImpl", page.shoppingModule.getClass().getName());
        assertEquals("com.valvovan.app.moduleothers.plugin.OtherModuleImpl", page.shareModule.getClass().getName());
        assertEquals("com.valvovan.app.moduleshoppingguide.plugin.GuidingImpl", page.guidingModule.getClass().getName());

        Page other = new Page();
        ModuleOperator.inject(other);
        // Both pages get the identical object, so each module is created once and shared.
        assertSame("one instance per module", page.mineModule, other.mineModule);
    }
}
