package app.callback;

import java.util.List;

/**
 * @Desc:列表点击回调
 */
public interface ListClickCallback<T> {

    /**
     * 列表点击
     */
    void clicking(List<T> list, int position);

    /**
     * Called on cancel. Takes no list or position, unlike clicking.
     */
    void onCancel();
}
