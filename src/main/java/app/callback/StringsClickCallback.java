/*
 * Reports a click with any number of strings, received as one varargs array.
 */
package app.callback;

/**
 * @Desc:控件点击返回字符串
 */
public interface StringsClickCallback {

    void clicking(String... strings);
}
