package unnamed;

/**
 * Base type of the events that EventBusHelper posts on the greenrobot bus.
 */
public class AppEvent {
}
