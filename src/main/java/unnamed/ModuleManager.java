package unnamed;

import android.content.Context;

/**
 * The registry of modules, keyed by name and service interface.
 */
public interface ModuleManager {
    Module getModule(String moduleFullName, Class<? extends Module> service);

    void registerModule(String moduleFullName, Class<? extends Module> service, Module moduleInstance);

    void initModules(Context context);
}
