/*
 * Binds pager_item_pickup_code_qr, a FrameLayout root around a PickupCodeQRView. inflate produces
 * the root and passes it to bind. bind finds the QR view by the pickup_code id, casts the root for
 * both the root and container fields, and builds the binding; without the QR view it throws a
 * NullPointerException carrying the id's resource name.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.R;
import com.zendeno.tracking.pickupcode.views.PickupCodeQRView;

@SuppressWarnings("CanBeFinal")
public final class PagerItemPickupCodeQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PickupCodeQRView pickupCode;

  /**
   * bind assigns the root view itself here, so this field and getRoot return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout pickupCodeContainer;

  private PagerItemPickupCodeQrBinding(@NonNull FrameLayout rootView,
      @NonNull PickupCodeQRView pickupCode, @NonNull FrameLayout pickupCodeContainer) {
    this.rootView = rootView;
    this.pickupCode = pickupCode;
    this.pickupCodeContainer = pickupCodeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemPickupCodeQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemPickupCodeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_item_pickup_code_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemPickupCodeQrBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the code view has to be found.
    int id;
    missingId: {
      id = R.id.pickup_code;
      PickupCodeQRView pickupCode = ViewBindings.findChildViewById(rootView, id);
      if (pickupCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      FrameLayout pickupCodeContainer = (FrameLayout) rootView;

      return new PagerItemPickupCodeQrBinding((FrameLayout) rootView, pickupCode,
          pickupCodeContainer);
    }
    // id is R.id.pickup_code here, since that is the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
