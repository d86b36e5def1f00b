/*
 * Stand-in for SmartRefreshLayout 1.x's load-more listener (see
 * com.scwang.smartrefresh.layout.SmartRefreshLayout), under the name the app calls it by.
 */
package unnamed;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
