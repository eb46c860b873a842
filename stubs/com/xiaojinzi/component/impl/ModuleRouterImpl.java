// Stand-in for the Component router (com.xiaojinzi.component, not served): base of a module's generated route
// table (AppRouterGenerated for host "app"): initMap() fills routerBeanMap, "host/path" -> RouterBean. The
// tables of the modules that Component.init names are loaded here and looked up by Navigator.
package com.xiaojinzi.component.impl;

import android.util.Log;

import com.xiaojinzi.component.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

public abstract class ModuleRouterImpl {

    private static final Map<String, ModuleRouterImpl> MODULES = new HashMap<>();

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public void initMap() {
    }

    public abstract String getHost();

    /** Loads the generated table of the module "host": com.xiaojinzi.component.impl.<Host>RouterGenerated. */
    public static synchronized void register(String host) {
        String className = ModuleRouterImpl.class.getPackage().getName() + "."
                + Character.toUpperCase(host.charAt(0)) + host.substring(1) + "RouterGenerated";
        try {
            ModuleRouterImpl module = (ModuleRouterImpl) Class.forName(className).getDeclaredConstructor().newInstance();
            module.initMap();
            MODULES.put(module.getHost(), module);
        } catch (ClassNotFoundException e) {
            Log.w("Component", "no route table " + className + ": routes of host " + host + " are not found");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + className, e);
        }
    }

    /** The route of "host/path", or null. */
    static synchronized RouterBean find(String hostAndPath) {
        int slash = hostAndPath.indexOf('/');
        ModuleRouterImpl module = MODULES.get(slash < 0 ? hostAndPath : hostAndPath.substring(0, slash));
        return module == null ? null : module.routerBeanMap.get(hostAndPath);
    }
}
