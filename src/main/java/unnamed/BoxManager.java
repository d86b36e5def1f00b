package unnamed;

import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a box that was just leased and paid to the screen delivering goods, on the greenrobot bus.
 */
public class BoxManager {
    private static final BoxManager instance = new BoxManager();

    public static BoxManager getInstance() {
        return instance;
    }

    public void post(BoxNumberBean box) {
        if (box != null) EventBus.getDefault().post(box);
    }
}
