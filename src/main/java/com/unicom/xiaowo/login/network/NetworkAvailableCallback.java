/*
 * Handles the success side of a cellular request: when the network becomes available, it stops the
 * pending timeout and passes the network to the listener.
 */
package com.unicom.xiaowo.login.network;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Description: 蜂窝网络切换回调
 *
 */

public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {

    /**
     * The Listener.
     */
    private SwitchResultListener listener;

    private CellularNetworkSwitcher switcher;

    /**
     * Instantiates a new Network available callback.
     *
     * @param switcher the switcher 切换工具
     * @param listener the listener 结果监听器
     */
    public NetworkAvailableCallback(CellularNetworkSwitcher switcher, SwitchResultListener listener) {
        this.switcher = switcher;
        this.listener = listener;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        try {
            // Reports only while the switcher's timer is still set, so a network that arrives
            // after the timeout is dropped.
            if (CellularNetworkSwitcher.getTimer(switcher) != null) {
                CellularNetworkSwitcher.getTimer(switcher).cancel();
                CellularNetworkSwitcher.clearTimer(switcher);
                if (listener != null) {
                    listener.onResult(true, network);
                }
            }
        } catch (Exception e) {
            // Also reached if the listener throws on the success call, which then gets a second,
            // false call.
            if (listener != null) {
                listener.onResult(false, null);
            }
        }
    }
}
