/*
 * AMap calls getInfoWindow for a marker's window. Each call inflates a fresh layout and fills it
 * from the object attached to the marker, falling back to the marker's title.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.networkservice.model.bean.BoxNumberBean;

/**
 * The window over a map marker: for a box, its code, model and whether it is online; for any
 * other marker, its title.
 */
public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final Activity activity;

    public MarkerInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View window = View.inflate(activity, R.layout.marker_info_window, null);
        TextView title = window.findViewById(R.id.tv_info_title);
        TextView detail = window.findViewById(R.id.tv_info_detail);
        if (marker.getObject() instanceof BoxNumberBean) {
            BoxNumberBean box = (BoxNumberBean) marker.getObject();
            title.setText(box.getBoxCode());
            // An isOnline of 0 reads as offline, and any other value as online.
            detail.setText(box.getBoxModelName() + (box.getIsOnline() == 0 ? " 离线" : " 在线"));
        } else {
            title.setText(marker.getTitle());
            detail.setVisibility(View.GONE);
        }
        return window;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Because getInfoWindow never returns null, AMap uses that whole window and does not
        // consult this contents hook.
        return null;
    }
}
