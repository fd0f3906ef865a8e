/*
 * View binding for a live-tracking truck tooltip: a FrameLayout root that holds a steps-left
 * TextView and a FrameLayout container. The one-argument inflate creates the view detached, and
 * the three-argument form attaches it only on request. bind requires both children before it
 * builds the binding.
 */
package com.zendeno.mapviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.mapviews.R;

public final class LayoutMapTooltipLivetrackingTruckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView truckTooltipStepsLeft;

  @NonNull
  public final FrameLayout truckTooltipStepsLeftContainer;

  private LayoutMapTooltipLivetrackingTruckBinding(@NonNull FrameLayout rootView,
      @NonNull TextView truckTooltipStepsLeft,
      @NonNull FrameLayout truckTooltipStepsLeftContainer) {
    this.rootView = rootView;
    this.truckTooltipStepsLeft = truckTooltipStepsLeft;
    this.truckTooltipStepsLeftContainer = truckTooltipStepsLeftContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapTooltipLivetrackingTruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapTooltipLivetrackingTruckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the tooltip root itself rather than the parent, so the
    // cast in bind sees the FrameLayout. addView attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.layout_map_tooltip_livetracking_truck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapTooltipLivetrackingTruckBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, the text first and then the container. The first one that returns null
    // ends the block with id pointing at that view.
    missingId: {
      id = R.id.truck_tooltip_steps_left;
      TextView truckTooltipStepsLeft = ViewBindings.findChildViewById(rootView, id);
      if (truckTooltipStepsLeft == null) {
        break missingId;
      }

      id = R.id.truck_tooltip_steps_left_container;
      FrameLayout truckTooltipStepsLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (truckTooltipStepsLeftContainer == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, so the only failure left is a root that is not
      // a FrameLayout.
      return new LayoutMapTooltipLivetrackingTruckBinding((FrameLayout) rootView,
          truckTooltipStepsLeft, truckTooltipStepsLeftContainer);
    }
    // For example, a layout without the container leaves id as
    // R.id.truck_tooltip_steps_left_container, and the exception message is built from that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
