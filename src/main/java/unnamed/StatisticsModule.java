package unnamed;

/**
 * Click-stream and analytics: no module of this tree is registered under it.
 */
public class StatisticsModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
    }
}
