/*
 * A timer with empty onTick and onFinish, so it does nothing unless those are overridden; the
 * no-argument form runs 60000 ms, ticking every 1000 ms.
 */
package com.selmeria.zaltadex.utils;

import android.os.CountDownTimer;

public class FlyCountDownTimer extends CountDownTimer {


    public FlyCountDownTimer() {
        super(60000, 1000);
    }

    public FlyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }

}
