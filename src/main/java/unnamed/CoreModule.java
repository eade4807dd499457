package unnamed;

import framework.loader.ModuleOperator;

/**
 * The shop's business modules: "Shopping" (ShoppingModule), "mine" (MineModule) and "show"
 * (ShowModule). Each is made from its plugin class by name.
 */
public class CoreModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
        ModuleOperator.registerModule(manager, "Shopping", ShoppingModule.class, "com.valvovan.app.moduleshopping.plugin.ShoppingImpl");
        ModuleOperator.registerModule(manager, "mine", MineModule.class, "com.valvovan.app.modulemine.plugin.MineImpl");
        ModuleOperator.registerModule(manager, "show", ShowModule.class, "com.valvovan.app.moduleshow.plugin.ShowModuleImpl");
    }
}
