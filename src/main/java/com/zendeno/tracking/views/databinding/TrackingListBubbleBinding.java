/*
 * Typed holder for the views of the tracking list bubble layout. The static bind looks up seven
 * child views by id under the given root, in a fixed order, and returns a binding that exposes
 * them as final fields. The search stops at the first id that is not found, and the exception then
 * names that resource. getRoot returns the view that was passed to bind, not a view found by id.
 */
package com.zendeno.tracking.views.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.cells.CellWithHeaderAbove;
import com.zendeno.tracking.views.R;

/**
 * Binds layout_tracking_list_bubble (a merge layout inflated into TrackingListBubbleView). Written as
 * view binding would generate it (the tree had no binding for this layout).
 */
public final class TrackingListBubbleBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView identificationLevel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final CellWithHeaderAbove deliveryLocation;

  @NonNull
  public final View divider;

  @NonNull
  public final FlatButton primaryActionButton;

  @NonNull
  public final FlatButton secondaryActionButton;

  /**
   * Private, so instances come only from bind, which has already checked that every view was
   * found.
   */
  private TrackingListBubbleBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView identificationLevel, @NonNull TextView subtitle,
      @NonNull CellWithHeaderAbove deliveryLocation, @NonNull View divider,
      @NonNull FlatButton primaryActionButton, @NonNull FlatButton secondaryActionButton) {
    this.rootView = rootView;
    this.title = title;
    this.identificationLevel = identificationLevel;
    this.subtitle = subtitle;
    this.deliveryLocation = deliveryLocation;
    this.divider = divider;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingListBubbleBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when one fails, it still holds the id that was
    // not found.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
      id = R.id.identification_level;
      TextView identificationLevel = ViewBindings.findChildViewById(rootView, id);
      if (identificationLevel != null) {
        id = R.id.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle != null) {
          id = R.id.delivery_location;
          CellWithHeaderAbove deliveryLocation = ViewBindings.findChildViewById(rootView, id);
          if (deliveryLocation != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
              id = R.id.primary_action_button;
              FlatButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
              if (primaryActionButton != null) {
                id = R.id.secondary_action_button;
                FlatButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryActionButton != null) {
                  // Reached only when all seven lookups returned a view.
                  return new TrackingListBubbleBinding(rootView, title, identificationLevel, subtitle,
                      deliveryLocation, divider, primaryActionButton, secondaryActionButton);
                }
              }
            }
          }
        }
      }
    }
    // Turns the failed integer id into its resource name, so the message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the ids fails here, when bind runs, instead of later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
