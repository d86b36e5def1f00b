/*
 * The single callback through which a footer asks for the next page.
 */
package unnamed;

/**
 * A load-more footer: the pull has been released far enough and the next page loads.
 */
public interface LoadMoreCallback {
    void onLoadMore();
}
