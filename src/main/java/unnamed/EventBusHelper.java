package unnamed;

/**
 * Static shortcuts that forward each call to the single EventDispatcher instance.
 */
public class EventBusHelper {
    public static void register(Object o){
        EventDispatcher.getInstance().register(o);
    }

    public static void unregister(Object o){
        EventDispatcher.getInstance().unregister(o);
    }

    public static void post(AppEvent event){
        EventDispatcher.getInstance().post(event);
    }

    public static void removeStickyEvent(AppEvent event){
        EventDispatcher.getInstance().removeStickyEvent(event);
    }
}
