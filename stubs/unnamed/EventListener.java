/*
 * Stand-in for SmartRefreshLayout 1.x's refresh listener (see
 * com.scwang.smartrefresh.layout.SmartRefreshLayout), under the name the app calls it by.
 */
package unnamed;

public interface EventListener {
    void onRefresh(RefreshLayout refreshLayout);
}
