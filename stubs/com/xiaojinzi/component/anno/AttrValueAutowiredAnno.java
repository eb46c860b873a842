// Stand-in for the Component router (com.xiaojinzi.component, not served): marks a field filled from the
// extra of this key; the target's generated <Class>_inject class does the filling (Component.inject).
package com.xiaojinzi.component.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AttrValueAutowiredAnno {
    String[] value();
}
