/*
 * Writes debug and error logs only when MainApp.isDebuggable was true when Logger was loaded.
 * Messages from logDebug and logError are prefixed with the calling class, method and line, found
 * by walking the current stack past Logger's own frames.
 */
package com.rentelor.tvflow.utils;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Logger {

    /**
     * Read once when the class loads; changing the flag later doesn't switch logging on or off.
     */
    private static boolean enabled = com.rentelor.tvflow.MainApp.isDebuggable;
    private static String className = Logger.class.getName();
    private static ArrayList<String> methodNames = new ArrayList<>();

    static {
        // Collects Logger's method names so getCallerInfo can skip its frames.
        Method[] methods = Logger.class.getDeclaredMethods();
        for (Method method : methods) methodNames.add(method.getName());
    }

    //print the caller information
    public static void logDebug(String msg) {
        if (enabled) Log.d("app_log", getCallerInfo(msg));
    }

    public static void logException(String tag, Throwable e) {
        if (enabled) {
            Log.e(tag, e.getMessage() + "\n");
            Log.e(tag, "出了错误!", e);
            Log.e(tag, Log.getStackTraceString(e));
        }
    }

    public static void logThrowable(Throwable e) {
        if (enabled) {
            Log.e("app_log", "出了错误:" + e.getMessage() + "\n");
            Log.e("app_log", Log.getStackTraceString(e));
        }
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e("app_log", getCallerInfo(msg));
        }
    }

    public static String getCallerInfo(String msg) {
        try {
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            for (StackTraceElement frame : stackTraceElements) {
                if (!className.equals(frame.getClassName()) && !methodNames.contains(frame.getMethodName())) {
                    return frame.getClassName().substring(frame.getClassName().lastIndexOf(".") + 1) + "->" + frame.getMethodName() + "():" + frame.getLineNumber() + "->" + msg;
                }
            }
        } catch (Exception e) {

        }
        // With no matching frame, or on any error, the bare message is returned.
        return msg;
    }
}
