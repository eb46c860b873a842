// Stands in for com.quick.qt.analytics.android.sdk.QtDataInstrumented (Umeng QuickTracking, not served): the mark its build
// plugin leaves on instrumented click handlers.
package com.quick.qt.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface QtDataInstrumented {
}
