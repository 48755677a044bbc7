package callback;

/**
 * @Desc:倒计时结束回调
 */
public interface CountdownCallback {

    /**
     * 倒计时结束
     */
    void onFinished();
}
