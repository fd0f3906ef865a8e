/*
 * Typed access to pager_item_pickup_code_finland: a FrameLayout root around a
 * PickupCodeFinlandView. Either inflate overload ends in bind, which looks up the code view by
 * pickup_code, takes the root as the container and builds the binding. If the code view is absent,
 * bind throws a NullPointerException instead of returning.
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
import com.zendeno.tracking.pickupcode.views.PickupCodeFinlandView;

@SuppressWarnings("CanBeFinal")
public final class PagerItemPickupCodeFinlandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PickupCodeFinlandView pickupCode;

  /**
   * Refers to the root FrameLayout itself, the same instance held in rootView.
   */
  @NonNull
  public final FrameLayout pickupCodeContainer;

  private PagerItemPickupCodeFinlandBinding(@NonNull FrameLayout rootView,
      @NonNull PickupCodeFinlandView pickupCode, @NonNull FrameLayout pickupCodeContainer) {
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
  public static PagerItemPickupCodeFinlandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemPickupCodeFinlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_item_pickup_code_finland, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemPickupCodeFinlandBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the code view has to be found.
    int id;
    // The block either returns a complete binding or breaks out with id equal to R.id.pickup_code.
    missingId: {
      id = R.id.pickup_code;
      PickupCodeFinlandView pickupCode = ViewBindings.findChildViewById(rootView, id);
      if (pickupCode == null) {
        break missingId;
      }

      // This cast, like the one below it, throws ClassCastException unless the layout root is a
      // FrameLayout.
      FrameLayout pickupCodeContainer = (FrameLayout) rootView;

      return new PagerItemPickupCodeFinlandBinding((FrameLayout) rootView, pickupCode,
          pickupCodeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
