/*
 * Callback pair reporting either completion or an error with a message.
 */
package unnamed;

public interface ResultListener {
    void onComplete();
    void onError(String message);
}
