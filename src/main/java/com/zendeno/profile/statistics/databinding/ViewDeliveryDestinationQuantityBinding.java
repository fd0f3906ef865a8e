/*
 * Binds the four children of the delivery destination quantity layout: a bar view, a spacer and
 * two text views. They are attached to a given parent, and that parent becomes the root. bind
 * stops at the first missing id.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.profile.statistics.R;

public final class ViewDeliveryDestinationQuantityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bar;

  @NonNull
  public final Space barSpace;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView quantity;

  private ViewDeliveryDestinationQuantityBinding(@NonNull View rootView, @NonNull View bar,
      @NonNull Space barSpace, @NonNull TextView destination, @NonNull TextView quantity) {
    this.rootView = rootView;
    this.bar = bar;
    this.barSpace = barSpace;
    this.destination = destination;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates into parent with attachment, then binds parent itself, so later lookups and getRoot
   * refer to parent. A null parent throws before inflation.
   */
  @NonNull
  public static ViewDeliveryDestinationQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_delivery_destination_quantity, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDeliveryDestinationQuantityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bar is looked up as plain View, so its id only has to exist. barSpace must be a Space, or
      // the assignment throws ClassCastException.
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bar_space;
      Space barSpace = ViewBindings.findChildViewById(rootView, id);
      if (barSpace == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      return new ViewDeliveryDestinationQuantityBinding(rootView, bar, barSpace, destination,
          quantity);
    }
    // Reached only through a break. id holds the failed lookup, for example R.id.destination if
    // bar and bar_space were found but destination was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
