/*
 * Wraps pager_item_pickup_code_pakkeboks, whose root FrameLayout holds a single
 * PickupCodePakkeboksView. inflate loads the layout, and bind resolves pickup_code, reuses the
 * root as pickupCodeContainer and calls the private constructor. If that view cannot be found,
 * bind throws a NullPointerException naming pickup_code.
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
import com.zendeno.tracking.pickupcode.views.PickupCodePakkeboksView;

@SuppressWarnings("CanBeFinal")
public final class PagerItemPickupCodePakkeboksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PickupCodePakkeboksView pickupCode;

  /**
   * The root FrameLayout under another name, not a child view.
   */
  @NonNull
  public final FrameLayout pickupCodeContainer;

  private PagerItemPickupCodePakkeboksBinding(@NonNull FrameLayout rootView,
      @NonNull PickupCodePakkeboksView pickupCode, @NonNull FrameLayout pickupCodeContainer) {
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
  public static PagerItemPickupCodePakkeboksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemPickupCodePakkeboksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching keeps the inflater from adding the root, while the given parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.pager_item_pickup_code_pakkeboks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemPickupCodePakkeboksBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the code view has to be found.
    int id;
    // Only one lookup can break out of this block, so a failure always reports pickup_code.
    missingId: {
      id = R.id.pickup_code;
      PickupCodePakkeboksView pickupCode = ViewBindings.findChildViewById(rootView, id);
      if (pickupCode == null) {
        break missingId;
      }

      FrameLayout pickupCodeContainer = (FrameLayout) rootView;

      return new PagerItemPickupCodePakkeboksBinding((FrameLayout) rootView, pickupCode,
          pickupCodeContainer);
    }
    // getResourceName gives the package-qualified name, of the form package:id/pickup_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
