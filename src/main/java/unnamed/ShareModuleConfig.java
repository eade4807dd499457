package unnamed;

import framework.loader.ModuleOperator;

/**
 * Social sharing: "other" (ShareModule), made from its plugin class by name.
 */
public class ShareModuleConfig implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
        ModuleOperator.registerModule(manager, "other", ShareModule.class, "com.valvovan.app.moduleothers.plugin.OtherModuleImpl");
    }
}
