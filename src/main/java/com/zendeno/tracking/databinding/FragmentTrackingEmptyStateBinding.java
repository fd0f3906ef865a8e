/*
 * Binds the views of the fragment_tracking_empty_state layout, whose root is a LinearLayout, to
 * typed fields. inflate builds the layout and hands its root to bind. bind looks up six required
 * child views in order and passes them to the private constructor. The first missing view ends the
 * search and is reported by resource name in a NullPointerException.
 */
package com.zendeno.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.R;
import com.zendeno.tracking.fragment.SearchShipmentButton;

public final class FragmentTrackingEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchShipmentButton addShipmentButton;

  @NonNull
  public final ComposeView bannerContainer;

  @NonNull
  public final ImageView emptyStateBottomIllustration;

  @NonNull
  public final ImageView emptyStateZendenoIcon;

  @NonNull
  public final TextView refreshDurationLabel;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentTrackingEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull SearchShipmentButton addShipmentButton, @NonNull ComposeView bannerContainer,
      @NonNull ImageView emptyStateBottomIllustration, @NonNull ImageView emptyStateZendenoIcon,
      @NonNull TextView refreshDurationLabel, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addShipmentButton = addShipmentButton;
    this.bannerContainer = bannerContainer;
    this.emptyStateBottomIllustration = emptyStateBottomIllustration;
    this.emptyStateZendenoIcon = emptyStateZendenoIcon;
    this.refreshDurationLabel = refreshDurationLabel;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view returned is the layout root itself. Attaching
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tracking_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingEmptyStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it still identifies the view that was
    // missing.
    missingId: {
      id = R.id.add_shipment_button;
      SearchShipmentButton addShipmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addShipmentButton == null) {
        break missingId;
      }

      id = R.id.banner_container;
      ComposeView bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_bottom_illustration;
      ImageView emptyStateBottomIllustration = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBottomIllustration == null) {
        break missingId;
      }

      id = R.id.empty_state_zendeno_icon;
      ImageView emptyStateZendenoIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateZendenoIcon == null) {
        break missingId;
      }

      id = R.id.refresh_duration_label;
      TextView refreshDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (refreshDurationLabel == null) {
        break missingId;
      }

      // Here the swipe_refresh_layout id is bound as the plain androidx SwipeRefreshLayout, while
      // FragmentTrackingBinding binds the same id name as ZendeNoSwipeRefreshLayout.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTrackingEmptyStateBinding((LinearLayout) rootView, addShipmentButton,
          bannerContainer, emptyStateBottomIllustration, emptyStateZendenoIcon,
          refreshDurationLabel, swipeRefreshLayout);
    }
    // Converts the failing id to its full resource name for the exception message; for example, a
    // missing banner container is reported by its banner_container entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
