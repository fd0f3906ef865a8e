/*
 * Holds typed references to the nine views of the view_pickup_code_access_code layout so callers
 * can reach them without repeated id lookups. A caller either calls inflate, which adds the
 * layout's views to a given parent and then binds from that parent, or calls bind directly on a
 * view tree that already contains them. bind looks up each required id in a fixed order and builds
 * the object only when every one is present; otherwise it throws a NullPointerException naming the
 * first absent id. All fields are final and set once, so the object keeps the views found at bind
 * time.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.R;

public final class ViewPickupCodeAccessCodeBinding implements ViewBinding {
  /**
   * getRoot returns this; after inflate it is the parent passed in, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final ImageView codeBarcode;

  @NonNull
  public final View codeDivider;

  @NonNull
  public final ComposeView codeQr;

  @NonNull
  public final FrameLayout codeQrContainer;

  @NonNull
  public final TextView pickupCodeDescription;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trackingName;

  private ViewPickupCodeAccessCodeBinding(@NonNull View rootView, @NonNull TextView code,
      @NonNull ImageView codeBarcode, @NonNull View codeDivider, @NonNull ComposeView codeQr,
      @NonNull FrameLayout codeQrContainer, @NonNull TextView pickupCodeDescription,
      @NonNull ImageButton share, @NonNull TextView title, @NonNull TextView trackingName) {
    this.rootView = rootView;
    this.code = code;
    this.codeBarcode = codeBarcode;
    this.codeDivider = codeDivider;
    this.codeQr = codeQr;
    this.codeQrContainer = codeQrContainer;
    this.pickupCodeDescription = pickupCodeDescription;
    this.share = share;
    this.title = title;
    this.trackingName = trackingName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickupCodeAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a Java caller passing null is stopped here with the
    // message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they sit under parent and bind
    // can search from it.
    inflater.inflate(R.layout.view_pickup_code_access_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickupCodeAccessCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.code;
      // The generic lookup result is cast to the declared type here, so a view with the right id
      // but an unrelated class fails with ClassCastException instead of the missing-view message.
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_barcode;
      ImageView codeBarcode = ViewBindings.findChildViewById(rootView, id);
      if (codeBarcode == null) {
        break missingId;
      }

      id = R.id.code_divider;
      View codeDivider = ViewBindings.findChildViewById(rootView, id);
      if (codeDivider == null) {
        break missingId;
      }

      id = R.id.code_qr;
      ComposeView codeQr = ViewBindings.findChildViewById(rootView, id);
      if (codeQr == null) {
        break missingId;
      }

      id = R.id.code_qr_container;
      FrameLayout codeQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeQrContainer == null) {
        break missingId;
      }

      id = R.id.pickup_code_description;
      TextView pickupCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (pickupCodeDescription == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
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

      return new ViewPickupCodeAccessCodeBinding(rootView, code, codeBarcode, codeDivider, codeQr,
          codeQrContainer, pickupCodeDescription, share, title, trackingName);
    }
    // Example: if code and code_barcode are found but code_divider is not, id still holds
    // R.id.code_divider and the message ends with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
