/*
 * Binds the four TextViews of the layout that inflate uses, view_pickup_code_generic_parcel_box,
 * to final fields. inflate attaches that layout to the given parent and hands parent to bind. bind
 * looks up code, id_level, title and tracking_name in that order and either builds the binding or
 * throws a NullPointerException naming the first one not found.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.R;

public final class ViewPickupCodeGenericJalleVanBinding implements ViewBinding {
  /**
   * getRoot returns this; after inflate it is the parent, so the bound views are children of a
   * view the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trackingName;

  private ViewPickupCodeGenericJalleVanBinding(@NonNull View rootView, @NonNull TextView code,
      @NonNull TextView idLevel, @NonNull TextView title, @NonNull TextView trackingName) {
    this.rootView = rootView;
    this.code = code;
    this.idLevel = idLevel;
    this.title = title;
    this.trackingName = trackingName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickupCodeGenericJalleVanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_pickup_code_generic_parcel_box, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickupCodeGenericJalleVanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.id_level;
      TextView idLevel = ViewBindings.findChildViewById(rootView, id);
      if (idLevel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tracking_name;
      TextView trackingName = ViewBindings.findChildViewById(rootView, id);
      if (trackingName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new ViewPickupCodeGenericJalleVanBinding(rootView, code, idLevel, title, trackingName);
    }
    // Example: a tree lacking only title reaches here with id set to R.id.title, so the message
    // names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
