/*
 * Wraps the event row of a tracking details list, holding the ConstraintLayout root and seven
 * children: five TextViews, one ImageView and one Space. Callers inflate the row with an inflate
 * overload or pass an already inflated view to bind, and either route ends in bind's id lookups.
 * bind needs all seven children to be present; the first one missing stops the lookup and raises a
 * NullPointerException naming it. The fields are final, so a holder stays tied to the views it was
 * built with.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsItemEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView trackingDetailsItemEventButton;

  @NonNull
  public final TextView trackingDetailsItemEventDescription;

  @NonNull
  public final TextView trackingDetailsItemEventHeader;

  @NonNull
  public final ImageView trackingDetailsItemEventIcon;

  @NonNull
  public final TextView trackingDetailsItemEventLocation;

  /**
   * A Space draws nothing, yet it is bound like the others, so the layout must still contain it or
   * bind fails.
   */
  @NonNull
  public final Space trackingDetailsItemEventSpacer;

  @NonNull
  public final TextView trackingDetailsItemEventTimestamp;

  private ListItemDetailsItemEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trackingDetailsItemEventButton,
      @NonNull TextView trackingDetailsItemEventDescription,
      @NonNull TextView trackingDetailsItemEventHeader,
      @NonNull ImageView trackingDetailsItemEventIcon,
      @NonNull TextView trackingDetailsItemEventLocation,
      @NonNull Space trackingDetailsItemEventSpacer,
      @NonNull TextView trackingDetailsItemEventTimestamp) {
    this.rootView = rootView;
    this.trackingDetailsItemEventButton = trackingDetailsItemEventButton;
    this.trackingDetailsItemEventDescription = trackingDetailsItemEventDescription;
    this.trackingDetailsItemEventHeader = trackingDetailsItemEventHeader;
    this.trackingDetailsItemEventIcon = trackingDetailsItemEventIcon;
    this.trackingDetailsItemEventLocation = trackingDetailsItemEventLocation;
    this.trackingDetailsItemEventSpacer = trackingDetailsItemEventSpacer;
    this.trackingDetailsItemEventTimestamp = trackingDetailsItemEventTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false returns the row root rather than parent, which
    // the cast in bind relies on.
    View root = inflater.inflate(R.layout.list_item_details_item_event, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsItemEventBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Lookups run in field order, button, description, header, icon, location, spacer, timestamp,
    // each assigning id first; if button and description exist but header does not, the break
    // leaves id at tracking_details_item_event_header and the later ids are never searched.
    missingId: {
      id = R.id.tracking_details_item_event_button;
      TextView trackingDetailsItemEventButton = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventButton == null) {
        break missingId;
      }

      id = R.id.tracking_details_item_event_description;
      TextView trackingDetailsItemEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventDescription == null) {
        break missingId;
      }

      id = R.id.tracking_details_item_event_header;
      TextView trackingDetailsItemEventHeader = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventHeader == null) {
        break missingId;
      }

      id = R.id.tracking_details_item_event_icon;
      ImageView trackingDetailsItemEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventIcon == null) {
        break missingId;
      }

      id = R.id.tracking_details_item_event_location;
      TextView trackingDetailsItemEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventLocation == null) {
        break missingId;
      }

      id = R.id.tracking_details_item_event_spacer;
      Space trackingDetailsItemEventSpacer = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventSpacer == null) {
        break missingId;
      }

      id = R.id.tracking_details_item_event_timestamp;
      TextView trackingDetailsItemEventTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (trackingDetailsItemEventTimestamp == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ListItemDetailsItemEventBinding((ConstraintLayout) rootView,
          trackingDetailsItemEventButton, trackingDetailsItemEventDescription,
          trackingDetailsItemEventHeader, trackingDetailsItemEventIcon,
          trackingDetailsItemEventLocation, trackingDetailsItemEventSpacer,
          trackingDetailsItemEventTimestamp);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
