// Stand-in for the Component router (com.xiaojinzi.component, not served): the interface of the generated
// <Class>_inject injectors that Component.inject runs.
package com.xiaojinzi.component.support;

import android.os.Bundle;

public interface Inject<T> {

    /** Fills the target's routed fields from its intent's extras. */
    void injectAttrValue(T target);

    void injectAttrValue(T target, Bundle bundle);

    void injectService(T target);
}
