package com.unicom.xiaowo.login.network;

import android.os.CountDownTimer;

/**
 *
 * Description: 网络切换定时器
 *
 */

public final class ConnectTimeoutTimer extends CountDownTimer {

    /**
     * The Listener.
     */
    private SwitchResultListener listener;

    private CellularNetworkSwitcher switcher;

    /**
     * Instantiates a new Connect timeout timer.
     *
     * @param switcher the switcher 切换工具
     * @param listener the listener 结果监听器
     */
    public ConnectTimeoutTimer(CellularNetworkSwitcher switcher, SwitchResultListener listener) {
        // This gives 3000 ms in total with a 1000 ms tick. Ticks are ignored; only the finish
        // matters.
        super(3000, 1000);
        this.switcher = switcher;
        this.listener = listener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // Failure is reported only if the timer is still registered; a success callback clears it
        // first. The timer is cleared either way so later callbacks stay silent.
        if (listener != null && CellularNetworkSwitcher.getTimer(switcher) != null) {
            listener.onResult(false, null);
        }
        CellularNetworkSwitcher.clearTimer(switcher);
    }
}
