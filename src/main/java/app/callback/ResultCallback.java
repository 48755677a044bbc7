package app.callback;

/**
 * @Desc:结果回调
 */
public interface ResultCallback<T> {

    /**
     * 成功
     */
    void success(T result);

    /**
     * 失败
     */
    void failed(int code);
}
