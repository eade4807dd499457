/*
 * A process-wide registry that maps a module name plus service class to one Module instance, held
 * in a HashMap. registerModule stores instances under a composite key, getModule looks them up by
 * the same key and logs through ModuleOperator when an entry is absent. initModules walks every
 * stored instance and runs the lifecycle init of those that implement ModuleLifecycle.
 * Registration must come before lookup and init, since nothing is created lazily.
 */
package framework.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import unnamed.ModuleLifecycle;
import unnamed.Module;
import unnamed.ModuleManager;

class ModuleManagerImpl implements ModuleManager {
    private static final ModuleManager mModuleManager = new ModuleManagerImpl();
    private final HashMap<String, Module> mBuiltinModules = new HashMap<>();

    public static ModuleManager getInstance() {
        return mModuleManager;
    }

    private ModuleManagerImpl() {
    }

    @NonNull
    @Override
    public Module getModule(@NonNull String moduleFullName, Class<? extends Module> service) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one throws here.
        if (TextUtils.isEmpty(moduleFullName)) {
            throw new IllegalArgumentException();
        }

        String key = buildModuleKey(moduleFullName, service);
        Module moduleInst = mBuiltinModules.get(key);
        if (moduleInst == null) {
            // A miss returns whatever onModuleNotFound gives, which in this class is null.
            moduleInst = onModuleNotFound(service);
        }
        return moduleInst;
    }

    /*模块未注册时记录错误并返回null*/
    public Module onModuleNotFound(Class<? extends Module> service) {
        ModuleOperator.logError("模块 " + service.getSimpleName() + " 未注册!!");
        return null;
    }

    @Override
    public void registerModule(String moduleFullName, Class<? extends Module> service, Module moduleInstance) {
        if (TextUtils.isEmpty(moduleFullName)) {
            throw new IllegalArgumentException();
        }

        String key = buildModuleKey(moduleFullName, service);
        // Registering an existing key replaces the earlier instance.
        mBuiltinModules.put(key, moduleInstance);
    }

    @Override
    public void initModules(Context context) {
        Class<ModuleLifecycle> serviceClass = ModuleLifecycle.class;
        for (Module module : mBuiltinModules.values()) {
            // Modules without ModuleLifecycle are skipped. A false result only logs, and an
            // exception is printed, so one failing module never stops the rest. Init order follows
            // HashMap iteration and is unspecified.
            if (serviceClass.isInstance(module)) {
                try {
                    if (!((ModuleLifecycle) module).init(context)) {
                        Log.e("Module", module.getClass().getSimpleName() + " init error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private String buildModuleKey(String fullName, Class<?> service) {
        // Example: name "pay" with service class a.b.PayModule gives "pay:a.b.PayModule", and a
        // null service gives "pay:null". The same name can therefore hold different instances
        // under different services.
        return fullName + ":" + (service != null ? service.getName() : "null");
    }


}
