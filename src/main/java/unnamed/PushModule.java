package unnamed;

/**
 * Push messages: no module of this tree is registered under it.
 */
public class PushModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
    }
}
