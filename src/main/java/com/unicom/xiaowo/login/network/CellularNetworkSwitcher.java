/*
 * Obtains a cellular data path and reports the outcome to a SwitchResultListener. From Lollipop
 * on, switchToCellular requests an internet-capable cellular network and races a
 * NetworkAvailableCallback against a ConnectTimeoutTimer; whichever first finds the shared timer
 * field set reports and clears it. Older releases run a RouteToHostTask on a single-thread
 * executor instead. All callers share one instance, and release tears down the callback, timer and
 * executor.
 */
package com.unicom.xiaowo.login.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 蜂窝网络切换工具
 *
 */

public class CellularNetworkSwitcher {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile CellularNetworkSwitcher instance;
    private ConnectivityManager.NetworkCallback networkCallback = null;
    private ConnectivityManager connectivityManager = null;
    private volatile ConnectTimeoutTimer timer = null;
    private ExecutorService executor = null;

    public static CellularNetworkSwitcher getInstance() {
        if (instance == null) {
            synchronized (CellularNetworkSwitcher.class) {
                if (instance == null) {
                    instance = new CellularNetworkSwitcher();
                }
            }
        }
        return instance;
    }

    public static ConnectTimeoutTimer getTimer(CellularNetworkSwitcher switcher) {
        return switcher.timer;
    }

    public static boolean routeThrough(CellularNetworkSwitcher switcher, Context context, String hostName) {
        return switcher.enableCellularRoute(context, hostName);
    }

    /**
     * Only drops the reference and never cancels, so callers that need the countdown stopped
     * cancel first; the return is always null.
     */
    public static ConnectTimeoutTimer clearTimer(CellularNetworkSwitcher switcher) {
        switcher.timer = null;
        return null;
    }

    /**
     * 切换到蜂窝网络
     *
     * @param context  上下文
     * @param url      url
     * @param listener 监听器
     */
    @SuppressLint("NewApi")
    public final void switchToCellular(Context context, String url, SwitchResultListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                NetworkRequest request = builder.build();
                // Drops a callback left from an earlier call; an IllegalArgumentException means it
                // was not registered and is ignored.
                if (networkCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException ignore) {
                    }
                }
                networkCallback = new NetworkAvailableCallback(this, listener);
                // The old timer must be cancelled, not just replaced: when it finished it would
                // see the new timer in the shared field, report false to the old listener and
                // clear the new timer.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Set before requestNetwork because the callback reports success only while this
                // field is non-null; after 3000 ms the timer reports false if no network came.
                timer = new ConnectTimeoutTimer(this, listener);
                timer.start();
                connectivityManager.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }
        } else {
            if (executor != null) {
                // shutdownNow interrupts a task still waiting; its sleep ends early and it goes on
                // to request the route.
                executor.shutdownNow();
            }
            executor = Executors.newSingleThreadExecutor();
            executor.submit(new RouteToHostTask(this, context, url, listener));
        }
    }

    /**
     * 释放 network 回调以及定时器
     */
    public final void release() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (connectivityManager != null) {
                    if (networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                    connectivityManager = null;
                }
            } else {
                if (connectivityManager != null) {
                    connectivityManager = null;
                }
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 强制通过蜂窝网络路由到指定主机
     *
     * @param context  上下文
     * @param hostName url
     * @return boolean
     */
    @SuppressLint("NewApi")
    private boolean enableCellularRoute(Context context, String hostName) {
        boolean result = false;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // A HIPRI network already connected or connecting counts as success; a null
            // NetworkInfo throws and ends in false.
            NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
            if (state.compareTo(NetworkInfo.State.CONNECTED) == 0 || state.compareTo(NetworkInfo.State.CONNECTING) == 0) {
                return true;
            }
            int cell = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
            // Only -1 is failure and 0 immediate success; any other code goes on to the host
            // lookup and wait.
            if (-1 == cell) {
                return false;
            }
            if (cell == 0) {
                return true;
            }
            String temp = HostResolver.extractHost(hostName);
            // Uses the extracted host when non-empty, else the raw argument; a lookup of -1 skips
            // routing and returns false.
            int host = HostResolver.lookupHost(!TextUtils.isEmpty(temp) ? temp : hostName);
            if (-1 != host) {
                try {
                    // Polls at most three times, one second apart; for example, CONNECTED on the
                    // second poll means one sleep.
                    int tryCount = 3;
                    while (tryCount > 0) {
                        state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI)
                                .getState();
                        if (state.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                            break;
                        }
                        Thread.sleep(1000);
                        tryCount--;
                    }
                } catch (InterruptedException e) {
                }
                // Requested even if the loop ran out without seeing CONNECTED.
                result = connectivityManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI,
                        host);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
