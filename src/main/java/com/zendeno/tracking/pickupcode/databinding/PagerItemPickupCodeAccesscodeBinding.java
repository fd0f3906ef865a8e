/*
 * Binds pager_item_pickup_code_accesscode, a FrameLayout that wraps one PickUpCodeAccessCodeView.
 * bind finds that view by the pickup_code id and reuses the root as pickupCodeContainer, so the
 * binding holds the root twice under different names. inflate only loads the layout and hands it
 * to bind.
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
import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;

@SuppressWarnings("CanBeFinal")
public final class PagerItemPickupCodeAccesscodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PickUpCodeAccessCodeView pickupCode;

  /**
   * Not a separate child: bind assigns the root FrameLayout here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout pickupCodeContainer;

  private PagerItemPickupCodeAccesscodeBinding(@NonNull FrameLayout rootView,
      @NonNull PickUpCodeAccessCodeView pickupCode,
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
  public static PagerItemPickupCodeAccesscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemPickupCodeAccesscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater supply layout params, while false keeps it from
    // attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_item_pickup_code_accesscode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemPickupCodeAccesscodeBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the code view has to be found.
    int id;
    missingId: {
      id = R.id.pickup_code;
      PickUpCodeAccessCodeView pickupCode = ViewBindings.findChildViewById(rootView, id);
      if (pickupCode == null) {
        break missingId;
      }

      // The container needs no lookup, so pickup_code is the only id that can be reported missing.
      FrameLayout pickupCodeContainer = (FrameLayout) rootView;

      return new PagerItemPickupCodeAccesscodeBinding((FrameLayout) rootView, pickupCode,
          pickupCodeContainer);
    }
    // Reached only when pickup_code was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
