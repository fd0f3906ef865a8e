/*
 * Binds the single text view of the view_search_shipment_button layout. Unlike the other bindings,
 * inflate must be given a parent: the layout is inflated straight into it, and the parent becomes
 * the binding's root. bind then looks up the text child under that root by id.
 */
package com.zendeno.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.R;

public final class ViewSearchShipmentButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addShipmentButtonText;

  private ViewSearchShipmentButtonBinding(@NonNull View rootView,
      @NonNull TextView addShipmentButtonText) {
    this.rootView = rootView;
    this.addShipmentButtonText = addShipmentButtonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchShipmentButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.add_shipment_button_text;
      TextView addShipmentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (addShipmentButtonText == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast can fail here; only the text lookup can.
      return new ViewSearchShipmentButtonBinding(rootView, addShipmentButtonText);
    }
    // Reports the missing add_shipment_button_text id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSearchShipmentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated content to parent, so bind below
    // runs on parent rather than on a new root view.
    inflater.inflate(R.layout.view_search_shipment_button, parent);
    return bind(parent);
  }
}
