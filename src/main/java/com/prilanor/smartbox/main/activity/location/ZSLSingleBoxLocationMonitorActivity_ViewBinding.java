/*
 * Binds the map view of ZSLSingleBoxLocationMonitorActivity from the inflated layout and clears it
 * again in unbind.
 */
package com.prilanor.smartbox.main.activity.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.prilanor.smartbox.R;

import butterknife.internal.Utils;

public class ZSLSingleBoxLocationMonitorActivity_ViewBinding<T extends ZSLSingleBoxLocationMonitorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZSLSingleBoxLocationMonitorActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails when R.id.mapview is missing or is not a TextureMapView, and the error message uses
    // the quoted field name.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}
