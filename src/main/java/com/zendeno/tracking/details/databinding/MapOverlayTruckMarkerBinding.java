/*
 * Binds map_overlay_truck_marker, a FrameLayout root with one ImageView child, truckBody. inflate
 * creates the view and passes the root to bind, which looks up the child by its id and throws if
 * it is absent.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class MapOverlayTruckMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView truckBody;

  private MapOverlayTruckMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView truckBody) {
    this.rootView = rootView;
    this.truckBody = truckBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapOverlayTruckMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapOverlayTruckMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the addView below is the single place the view joins
    // parent. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.map_overlay_truck_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapOverlayTruckMarkerBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // With only one required child, id can only be R.id.truckBody when the block is left by break.
    missingId: {
      id = R.id.truckBody;
      ImageView truckBody = ViewBindings.findChildViewById(rootView, id);
      if (truckBody == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new MapOverlayTruckMarkerBinding((FrameLayout) rootView, truckBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
