// Stands in for QuickTracking's QtDataInstrumented marker (com.quick.qt analytics SDK, not served):
// the SDK's build plugin reads it; here it only marks the instrumented methods.
package com.quick.qt.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface QtDataInstrumented {
}
