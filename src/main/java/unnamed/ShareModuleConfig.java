package unnamed;

/**
 * Social sharing: "other" (ShareModule), registered here once its part is in the build.
 */
public class ShareModuleConfig implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
    }
}
