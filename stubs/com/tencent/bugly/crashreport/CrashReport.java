// Stands in for com.tencent.bugly.crashreport.CrashReport (Bugly: served, but its crash capture is native and it reports to
// Tencent's servers): keeps the user id it is given; sends nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {
    private static volatile String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
