/*
 * Banner subclass whose startAt starts playback and then jumps to a chosen page.
 */
package com.rentelor.tvflow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * 可指定起始页的轮播
 */
public class MyBanner extends Banner {

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从第 page 张图开始轮播（从 1 数起），在其它设置之后最后调用，代替 start()
     */
    public MyBanner startAt(int page) {
        start();
        // A page of 0 or less clamps to the first image; the jump is not animated.
        viewPager.setCurrentItem(Math.max(page, 1) - 1, false);
        return this;
    }
}
