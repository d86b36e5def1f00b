package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Static shortcuts that forward each call to the default greenrobot EventBus.
 */
public class EventBusHelper {
    public static void register(Object o){
        EventBus.getDefault().register(o);
    }

    public static void unregister(Object o){
        EventBus.getDefault().unregister(o);
    }

    public static void post(AppEvent event){
        EventBus.getDefault().post(event);
    }

    public static void removeStickyEvent(AppEvent event){
        EventBus.getDefault().removeStickyEvent(event);
    }
}
