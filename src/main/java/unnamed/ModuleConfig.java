package unnamed;

/**
 * One group of modules the application registers at start-up.
 */
public interface ModuleConfig {
    void registerModules(ModuleManager manager);
}
