package app.callback;

/**
 * @Desc:列表点击回调
 */
public interface ItemClickCallback {

    /**
     * 列表点击
     */
    void onItemClick(int position);
}
