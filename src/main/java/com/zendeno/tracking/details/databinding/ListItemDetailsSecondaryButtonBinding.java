/*
 * Wraps the secondary-button list item, whose root is a FlatButtonSecondary with no separately
 * bound children; inflate passes the inflated root to bind, which rejects null and casts. It has
 * the same shape as the identification-level section button holder but inflates a different
 * layout.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.common.views.FlatButtonSecondary;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsSecondaryButtonBinding implements ViewBinding {
  @NonNull
  private final FlatButtonSecondary rootView;

  private ListItemDetailsSecondaryButtonBinding(@NonNull FlatButtonSecondary rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlatButtonSecondary getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.list_item_details_secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsSecondaryButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ListItemDetailsSecondaryButtonBinding((FlatButtonSecondary) rootView);
  }
}
