/*
 * Binds a pager item whose FrameLayout root contains one PickupCodeGenericJalleVanView; the layout
 * it loads is pager_item_pickup_code_generic_parcel_box, so the class and layout names differ.
 * bind finds the code view under the pickup_code id and uses the root itself as the container
 * field. When the code view is missing, bind throws a NullPointerException naming that id.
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
import com.zendeno.tracking.pickupcode.views.PickupCodeGenericJalleVanView;

@SuppressWarnings("CanBeFinal")
public final class PagerItemPickupCodeGenericJalleVanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PickupCodeGenericJalleVanView pickupCode;

  /**
   * The same object as rootView, taken from the root in bind rather than looked up.
   */
  @NonNull
  public final FrameLayout pickupCodeContainer;

  private PagerItemPickupCodeGenericJalleVanBinding(@NonNull FrameLayout rootView,
      @NonNull PickupCodeGenericJalleVanView pickupCode,
      @NonNull FrameLayout pickupCodeContainer) {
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
  public static PagerItemPickupCodeGenericJalleVanBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemPickupCodeGenericJalleVanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The view is added to it below only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.pager_item_pickup_code_generic_parcel_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemPickupCodeGenericJalleVanBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the code view has to be found.
    int id;
    missingId: {
      id = R.id.pickup_code;
      PickupCodeGenericJalleVanView pickupCode = ViewBindings.findChildViewById(rootView, id);
      if (pickupCode == null) {
        break missingId;
      }

      FrameLayout pickupCodeContainer = (FrameLayout) rootView;

      // pickupCode comes from a lookup that succeeded and the container is the root itself, so
      // neither field is null.
      return new PagerItemPickupCodeGenericJalleVanBinding((FrameLayout) rootView, pickupCode,
          pickupCodeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
