package unnamed;

/**
 * The shop's business modules: "Shopping" (ShoppingModule), "mine" (MineModule) and "show"
 * (ShowModule). Each is registered here once its part is in the build.
 */
public class CoreModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
    }
}
