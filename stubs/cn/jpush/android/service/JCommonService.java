// Stands in for cn.jpush.android.service.JCommonService (JPush/JCore, not served): the base of the app's (empty) Jiguang
// service; it keeps no connection.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
