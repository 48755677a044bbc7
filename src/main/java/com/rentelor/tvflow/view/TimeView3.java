/*
 * Shows an elapsed-time counter as mm:ss that starts from a given second count and advances once
 * per second. It does this by posting itself to the view's message queue again on each tick.
 */
package com.rentelor.tvflow.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

public class TimeView3 extends AppCompatTextView implements Runnable {
    private int elapsedSeconds;

    public TimeView3(Context context) {
        this(context, null);
    }

    public TimeView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String formatTime(int totalSeconds) {
        return String.format(Locale.CHINA, "%s:%s", padTwoDigits(totalSeconds / 60), padTwoDigits(totalSeconds % 60));
    }

    private String padTwoDigits(int number) {
        return number < 10 ? "0" + number : number + "";
    }

    @Override
    public void run() {
        // A negative counter skips both the update and the repost, so the chain stops there.
        if (elapsedSeconds >= 0) {
            // Post-increment: the value shown is the one before the increment, and minutes are not
            // wrapped, so 3600 shows "60:00".
            setText(formatTime(elapsedSeconds++));
            postDelayed(this, 1000);
        }
    }

    public void setTimer(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
        // Cancels a pending tick first, so calling setTimer again restarts from the new value
        // instead of adding a second tick chain.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }
}
