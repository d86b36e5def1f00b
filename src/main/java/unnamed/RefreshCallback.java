/*
 * Single-method callback that the header calls to start loading fresh data.
 */
package unnamed;

/**
 * A pull-to-refresh header: the pull has been released far enough and the refresh runs.
 */
public interface RefreshCallback {
    void onRefresh();
}
