/*
 * Holds typed references to the views of the profile statistics layout: three destination rows,
 * three sender rows, two headers, a description and two divider views. inflate builds the tree and
 * hands its root to bind, which resolves each child by id before constructing the object. As a
 * result, every field is non-null once an instance exists. The root is treated as a LinearLayout,
 * both by the cast in bind and by getRoot.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.profile.statistics.R;
import com.zendeno.profile.statistics.statistics.DeliveryDestinationQuantityView;
import com.zendeno.profile.statistics.statistics.SenderQuantityView;

public final class FragmentProfileStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields and constructor parameters list deliveryTo2 before deliveryTo1 and sender3 before
   * sender1, while bind looks them up in numeric order. Values are matched by position, not by
   * name.
   */
  @NonNull
  public final DeliveryDestinationQuantityView deliveryTo2;

  @NonNull
  public final DeliveryDestinationQuantityView deliveryTo1;

  @NonNull
  public final DeliveryDestinationQuantityView deliveryTo3;

  @NonNull
  public final TextView deliveryToHeader;

  @NonNull
  public final SenderQuantityView sender3;

  @NonNull
  public final SenderQuantityView sender1;

  @NonNull
  public final TextView senderDescription;

  @NonNull
  public final View senderDivider2;

  @NonNull
  public final View senderDivider1;

  @NonNull
  public final SenderQuantityView sender2;

  @NonNull
  public final TextView senderHeader;

  /**
   * The three destination rows, the three sender rows and the two dividers each share a type.
   * Swapping two of them in bind's call would compile and bind the wrong row to a field, so keep
   * the argument order in step with this list.
   */
  private FragmentProfileStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull DeliveryDestinationQuantityView deliveryTo2,
      @NonNull DeliveryDestinationQuantityView deliveryTo1,
      @NonNull DeliveryDestinationQuantityView deliveryTo3, @NonNull TextView deliveryToHeader,
      @NonNull SenderQuantityView sender3, @NonNull SenderQuantityView sender1,
      @NonNull TextView senderDescription, @NonNull View senderDivider2,
      @NonNull View senderDivider1, @NonNull SenderQuantityView sender2,
      @NonNull TextView senderHeader) {
    this.rootView = rootView;
    this.deliveryTo2 = deliveryTo2;
    this.deliveryTo1 = deliveryTo1;
    this.deliveryTo3 = deliveryTo3;
    this.deliveryToHeader = deliveryToHeader;
    this.sender3 = sender3;
    this.sender1 = sender1;
    this.senderDescription = senderDescription;
    this.senderDivider2 = senderDivider2;
    this.senderDivider1 = senderDivider1;
    this.sender2 = sender2;
    this.senderHeader = senderHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are left for the container it is later added to.
   */
  @NonNull
  public static FragmentProfileStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is set, the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eleven children in the order of their id names, from delivery_to_1 to
   * sender_header. It stops at the first absent one and throws a NullPointerException that names
   * it.
   */
  @NonNull
  public static FragmentProfileStatisticsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delivery_to_1;
      DeliveryDestinationQuantityView deliveryTo1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTo1 == null) {
        break missingId;
      }

      id = R.id.delivery_to_2;
      DeliveryDestinationQuantityView deliveryTo2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTo2 == null) {
        break missingId;
      }

      id = R.id.delivery_to_3;
      DeliveryDestinationQuantityView deliveryTo3 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTo3 == null) {
        break missingId;
      }

      id = R.id.delivery_to_header;
      TextView deliveryToHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryToHeader == null) {
        break missingId;
      }

      id = R.id.sender_1;
      SenderQuantityView sender1 = ViewBindings.findChildViewById(rootView, id);
      if (sender1 == null) {
        break missingId;
      }

      id = R.id.sender_2;
      SenderQuantityView sender2 = ViewBindings.findChildViewById(rootView, id);
      if (sender2 == null) {
        break missingId;
      }

      id = R.id.sender_3;
      SenderQuantityView sender3 = ViewBindings.findChildViewById(rootView, id);
      if (sender3 == null) {
        break missingId;
      }

      id = R.id.sender_description;
      TextView senderDescription = ViewBindings.findChildViewById(rootView, id);
      if (senderDescription == null) {
        break missingId;
      }

      // Dividers are looked up as plain View, so any view type carrying this id passes. A typed
      // lookup such as sender_description throws ClassCastException if the found view is not a
      // TextView.
      id = R.id.sender_divider_1;
      View senderDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (senderDivider1 == null) {
        break missingId;
      }

      id = R.id.sender_divider_2;
      View senderDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (senderDivider2 == null) {
        break missingId;
      }

      id = R.id.sender_header;
      TextView senderHeader = ViewBindings.findChildViewById(rootView, id);
      if (senderHeader == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentProfileStatisticsBinding((LinearLayout) rootView, deliveryTo2, deliveryTo1,
          deliveryTo3, deliveryToHeader, sender3, sender1, senderDescription, senderDivider2,
          senderDivider1, sender2, senderHeader);
    }
    // id still holds the failed lookup's id here, so the message names the missing view in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
