package unnamed;

/**
 * The page router: "Guiding" (JumpModule), registered here once its part is in the build.
 */
public class RouterModule implements ModuleConfig {
    @Override
    public void registerModules(ModuleManager manager) {
    }
}
