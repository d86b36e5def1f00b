/*
 * onMove reports the total pull distance and whether a finger is still down.
 */
package unnamed;

/**
 * The stages of a pull that a refresh header or load-more footer follows.
 */
public interface SwipeStateCallback {
    void onPrepare();

    void onMove(int total, boolean pullToRefresh, boolean isUnderTouch);

    void onRelease();

    void onComplete();

    void onReset();
}
