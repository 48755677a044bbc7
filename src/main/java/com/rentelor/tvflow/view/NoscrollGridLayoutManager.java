/*
 * Grid layout manager with a fixed span count that refuses vertical scrolling.
 */
package com.rentelor.tvflow.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不可上下滑动的网格布局
 */
public class NoscrollGridLayoutManager extends GridLayoutManager {

    public NoscrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
