package unnamed;

import framework.loader.ModuleOperator;

/**
 * The page router: "Guiding" (JumpModule), made from its plugin class by name.
 */
public class RouterModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
        ModuleOperator.registerModule(manager, "Guiding", JumpModule.class, "com.valvovan.app.moduleshoppingguide.plugin.GuidingImpl");
    }
}
