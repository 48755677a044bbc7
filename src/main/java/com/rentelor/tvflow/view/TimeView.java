/*
 * Counts down from a given number of seconds in the text as mm:ss, one tick per second posted on
 * the view. When it reaches zero, it shows a fixed message and calls the listener's onFinished.
 */
package com.rentelor.tvflow.view;

import callback.CountdownCallback;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

public class TimeView extends AppCompatTextView implements Runnable {
    private int remainingSeconds;
    private CountdownCallback callback;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
     */
    private String formatTime(int totalSeconds) {
        return String.format(Locale.CHINA, "%s:%s", padTwoDigits(totalSeconds / 60), padTwoDigits(totalSeconds % 60));
    }

    private String padTwoDigits(int number) {
        return number < 10 ? "0" + number : number + "";
    }

    public void startCountdown(int totalSeconds, CountdownCallback listener) {
        remainingSeconds = totalSeconds;
        this.callback = listener;
        // Cancels a pending tick so that restarting does not run two chains at once.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    @Override
    public void run() {
        // Shows the value and then decrements it. Starting at 2, the first tick shows "00:02" and
        // leaves 1. The second tick sets "00:01", reaches 0 and replaces that text with the
        // message in the same call, so the listener fires after two ticks.
        if (remainingSeconds >= 0) {
            setText(formatTime(remainingSeconds--));
        }
        if (remainingSeconds <= 0) {
            setText("换班中");
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            postDelayed(this, 1000);
        }
    }
}
