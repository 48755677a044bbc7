/*
 * Counts up from a given number of seconds, showing mm:ss and reposting itself every second. It
 * runs until a new setTimer call restarts it or the posted callback is removed.
 */
package com.rentelor.tvflow.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

public class TimeView2 extends AppCompatTextView implements Runnable {
    private int elapsedSeconds;

    public TimeView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView2(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (elapsedSeconds >= 0) {
            // Shows the current value and then increments it, so setTimer(59) shows "00:59" and
            // then "01:00".
            setText(formatTime(elapsedSeconds++));
            postDelayed(this, 1000);
        }
    }

    /**
     * A negative start makes the first tick do nothing, so no chain begins.
     */
    public void setTimer(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
        // Removes a pending tick so that two chains never increment the same counter.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }
}
