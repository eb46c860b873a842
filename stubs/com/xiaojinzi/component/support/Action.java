// Stand-in for the Component router (com.xiaojinzi.component, not served): an action run by the router (e.g.
// afterStartAction, right after the activity is started).
package com.xiaojinzi.component.support;

public interface Action {
    void run();
}
