/*
 * A static facade over the single ModuleManagerImpl. ModuleConfig objects register modules through
 * configure, registerModule builds an implementation from its class name and stores it, and init
 * runs lifecycle init on everything registered. inject fills a target's annotated Module fields
 * from the manager. Modules must be registered before inject, since injection only reads the
 * registry and writes null for missing entries after logging.
 */
package framework.loader;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

import unnamed.Module;
import unnamed.ModuleConfig;
import unnamed.ModuleInject;
import unnamed.ModuleManager;

public class ModuleOperator {
    /**
     * Fetched during class initialization, so every static method shares the manager singleton.
     */
    private static final ModuleManager moduleManager = ModuleManagerImpl.getInstance();

    private static final ModuleOperator instance = new ModuleOperator();

    public static ModuleManager getModuleManager() {
        return moduleManager;
    }

    public static ModuleOperator getInstance() {
        return instance;
    }

    /**
     * 注册一组Module
     */
    public static void register(ModuleConfig config) {
        configure(config);
    }

    /**
     * 初始化已注册的Module
     */
    public void init(Context context) {
        moduleManager.initModules(context);
    }

    public static void logError(String msg) {
        Log.e("ModuleOperator", msg);
    }
    /**
     * 注册Module的实现类到模块管理器
     * **/
    public static void configure(ModuleConfig config) {
        config.registerModules(moduleManager);
    }

    /**
     * 按类名注册Module: the implementation lives in its module's plugin package and is made here by
     * name, so a module that is not in the build is only logged (its fields then stay null).
     */
    public static void registerModule(ModuleManager manager, String moduleName, Class<? extends Module> service,
                                      String implClassName) {
        try {
            // Class.forName plus newInstance needs a public no-argument constructor. Any failure,
            // including a ClassCastException, lands in the catch and leaves nothing registered.
            Module module = (Module) Class.forName(implClassName).newInstance();
            manager.registerModule(moduleName, service, module);
        } catch (Exception e) {
            logError("模块 " + moduleName + " (" + implClassName + ") 未加载: " + e);
        }
    }

    /**
     * 对标注了ModuleInject的字段进行注入
     */
    public static void inject(Object target) {
        injectFields(target, target.getClass());
    }

    public static void injectFields(Object target, Class clazz) {
        boolean injected = false;
        // getDeclaredFields covers only fields declared on clazz itself, so inherited annotated
        // fields are untouched unless this is called again with a superclass.
        for (Field field : clazz.getDeclaredFields()) {
            ModuleInject injectAnnotation = field.getAnnotation(ModuleInject.class);
            if (injectAnnotation != null) {
                // Any annotated field sets the flag, even one that is then skipped because its
                // type is not a Module.
                injected = true;
                Class<Module> moduleType = Module.class;
                Class<?> fieldType = field.getType();
                if (moduleType.isAssignableFrom(fieldType)) {
                    // name() wins when it is non-empty; otherwise value() supplies the module
                    // name.
                    String moduleName = injectAnnotation.name().isEmpty() ? injectAnnotation.value() : injectAnnotation.name();
                    Module moduleObj = moduleManager.getModule(moduleName, (Class<? extends Module>) fieldType);
                    // setAccessible lets private fields be written.
                    field.setAccessible(true);
                    try {
                        field.set(target, moduleObj);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!injected) {
            // The message always uses the target's class name, even when clazz is a superclass.
            logError(target.getClass().getSimpleName() + " 请求注入却没有发现要注入的字段．");
        }

    }

}
