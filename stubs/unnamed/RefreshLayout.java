/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (see
 * com.scwang.smartrefresh.layout.SmartRefreshLayout), under the name the app calls it by.
 */
package unnamed;

public interface RefreshLayout {
}
