/*
 * Null-safe emptiness checks for strings and lists, plus a dp-to-pixel conversion; the
 * List-suffixed and dp2px methods only call the shorter ones.
 */
package com.rentelor.tvflow.utils;

import android.content.Context;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmpty(list);
    }

    /**
     * dp 转 px
     */
    public static int dp(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dp(context, dp);
    }
}
