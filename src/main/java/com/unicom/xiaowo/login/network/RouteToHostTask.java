package com.unicom.xiaowo.login.network;

import android.content.Context;

/**
 *
 * Description: 切换执行器
 *
 */

public final class RouteToHostTask implements Runnable {

    /**
     * The Url.
     */
    private String url;

    /**
     * The Context.
     */
    private Context context;
    /**
     * The Listener.
     */
    private SwitchResultListener listener;

    /**
     * The task runs on the switcher's single-thread executor on the pre-Lollipop path.
     */
    private CellularNetworkSwitcher switcher;

    /**
     * Instantiates a new Route to host task.
     *
     * @param switcher the switcher 切换工具
     * @param context  the context 上下文
     * @param url      the url   url
     * @param listener the listener 结果监听器
     */
    public RouteToHostTask(CellularNetworkSwitcher switcher, Context context, String url,
                           SwitchResultListener listener) {
        this.switcher = switcher;
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // This blocks for up to about 3 s while HIPRI connects. The listener always gets a null
        // network on this path.
        boolean result = CellularNetworkSwitcher.routeThrough(switcher, context, url);
        if (listener != null) {
            listener.onResult(result, null);
        }
    }

}
