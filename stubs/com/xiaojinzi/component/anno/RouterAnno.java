// Stand-in for the Component router (com.xiaojinzi.component, not served): marks a routed activity with its
// "host/path"; the module's generated route table (e.g. AppRouterGenerated) maps that key to the class.
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterAnno {
    String hostAndPath();
}
