package unnamed;

/**
 * The network layer: no module of this tree is registered under it.
 */
public class NetworkModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
    }
}
