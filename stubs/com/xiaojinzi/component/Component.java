// Stand-in for the Component router (com.xiaojinzi.component, not served): init() keeps the application and
// loads the route tables of the named modules; inject(target) runs the target's generated <Class>_inject
// injector, which fills its routed fields from the intent's extras.
package com.xiaojinzi.component;

import android.app.Application;

import com.xiaojinzi.component.impl.ModuleRouterImpl;
import com.xiaojinzi.component.support.Inject;

import java.util.HashMap;
import java.util.Map;

public final class Component {

    private static Application application;
    private static final Map<Class<?>, Inject<Object>> INJECTORS = new HashMap<>();

    private Component() {
    }

    /** moduleHosts: the hosts whose route tables (<Host>RouterGenerated) are loaded, e.g. "app". */
    public static void init(Application app, String... moduleHosts) {
        application = app;
        for (String host : moduleHosts) {
            ModuleRouterImpl.register(host);
        }
    }

    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("Component.init has not been called");
        }
        return application;
    }

    /** Runs target's <Class>_inject; a class with no routed fields has none and is left as it is. */
    public static void inject(Object target) {
        Inject<Object> injector = injectorOf(target.getClass());
        if (injector != null) {
            injector.injectAttrValue(target);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Inject<Object> injectorOf(Class<?> targetClass) {
        if (!INJECTORS.containsKey(targetClass)) {
            Inject<Object> injector = null;
            try {
                injector = (Inject<Object>) Class.forName(targetClass.getName() + "_inject")
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // no routed fields
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + targetClass.getName() + "_inject", e);
            }
            INJECTORS.put(targetClass, injector);
        }
        return INJECTORS.get(targetClass);
    }
}
