/*
 * Counts down once per second, writing the remaining time as an HH:MM:SS string into the view
 * model's timer text flow. On finish it clears the view model's timer reference and marks the
 * timer inactive through its delegate.
 */
package com.telriro.premium.base;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class PremiumCountdownTimer extends CountDownTimer {
    public final PremiumViewModel state;

    public PremiumCountdownTimer(long millisInFuture, PremiumViewModel state) {
        super(millisInFuture, THOUSAND_MILLISEC);
        this.state = state;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Each unit is taken modulo the next larger one; e.g. 3,723,000 ms gives 1 h, 62 % 60 = 2
        // min and 3723 % 60 = 3 s, shown as 01:02:03, while whole days are dropped.
        state.getTextTimerStateFlow().setValue(String.format(
                Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % TWENTY_FOUR_HOURS,
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % SIXTY_MIN,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % SIXTY_SEC
        ));
    }

    @Override
    public final void onFinish() {
        state.countDownTimer = null;
        state.delegate.setTimerActive(false);
    }

    private static final int THOUSAND_MILLISEC = 1_000;
    private static final int SIXTY_SEC = 60;
    private static final int SIXTY_MIN = 60;
    private static final int TWENTY_FOUR_HOURS = 24;
}
