/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (see
 * com.scwang.smartrefresh.layout.SmartRefreshLayout).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
