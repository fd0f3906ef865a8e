/*
 * Binds R.layout.fragment_swip_box_map, pairing a MapServicePointDetailView with a Google Maps
 * MapView under a ConstraintLayout root. bind returns an instance only when both views are
 * present. inflate is a convenience that builds the tree first.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.zendeno.mapviews.views.MapServicePointDetailView;
import com.zendeno.sydatix.R;

public final class FragmentSydaTixMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapServicePointDetailView mapDetails;

  /**
   * Only a reference is held; nothing in this class calls the MapView's lifecycle methods.
   */
  @NonNull
  public final MapView mapSnapshot;

  private FragmentSydaTixMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapServicePointDetailView mapDetails, @NonNull MapView mapSnapshot) {
    this.rootView = rootView;
    this.mapDetails = mapDetails;
    this.mapSnapshot = mapSnapshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSydaTixMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; it only supplies layout params, since the third argument keeps the
    // inflater from attaching.
    View root = inflater.inflate(R.layout.fragment_swip_box_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixMapBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // map_details is looked up before map_snapshot, so if both are absent the error names
      // map_details.
      id = R.id.map_details;
      MapServicePointDetailView mapDetails = ViewBindings.findChildViewById(rootView, id);
      if (mapDetails == null) {
        break missingId;
      }

      id = R.id.map_snapshot;
      MapView mapSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (mapSnapshot == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a ConstraintLayout.
      return new FragmentSydaTixMapBinding((ConstraintLayout) rootView, mapDetails, mapSnapshot);
    }
    // Runs only after a break from the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
