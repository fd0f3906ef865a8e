/*
 * View binding for a live-tracking destination tooltip whose FrameLayout root holds a LinearLayout
 * container with a header TextView and an address TextView. The one-argument inflate creates the
 * view detached. The three-argument form uses the parent for layout params and adds the root only
 * when attachToParent is true. bind checks the three children in order and then casts the root to
 * FrameLayout.
 */
package com.zendeno.mapviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.mapviews.R;

public final class LayoutMapTooltipLivetrackingDestinationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView destinationAddress;

  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final TextView destinationHeader;

  private LayoutMapTooltipLivetrackingDestinationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView destinationAddress, @NonNull LinearLayout destinationContainer,
      @NonNull TextView destinationHeader) {
    this.rootView = rootView;
    this.destinationAddress = destinationAddress;
    this.destinationContainer = destinationContainer;
    this.destinationHeader = destinationHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapTooltipLivetrackingDestinationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapTooltipLivetrackingDestinationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the inflater apply the parent's layout
    // params while the inflated root, not the parent, stays the value passed to bind.
    View root = inflater.inflate(R.layout.layout_map_tooltip_livetracking_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapTooltipLivetrackingDestinationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit: the first null lookup breaks out with id still
    // set to that view's ID.
    missingId: {
      id = R.id.destination_address;
      TextView destinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddress == null) {
        break missingId;
      }

      id = R.id.destination_container;
      LinearLayout destinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationContainer == null) {
        break missingId;
      }

      id = R.id.destination_header;
      TextView destinationHeader = ViewBindings.findChildViewById(rootView, id);
      if (destinationHeader == null) {
        break missingId;
      }

      // The cast happens only after all three children are found, so a wrong root type shows up as
      // a ClassCastException rather than the missing-view message.
      return new LayoutMapTooltipLivetrackingDestinationBinding((FrameLayout) rootView,
          destinationAddress, destinationContainer, destinationHeader);
    }
    // Resolves the ID to its resource name for the error message. For example, a missing header
    // gives a name ending in destination_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
