/*
 * Wraps the primary-button list item, whose root is itself a FlatButton; there are no child
 * fields, and both inflate overloads finish in bind, which null-checks and casts the root.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.common.views.FlatButton;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final FlatButton rootView;

  private ListItemDetailsPrimaryButtonBinding(@NonNull FlatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the FlatButton comes back rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_details_primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsPrimaryButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for a root that is not a FlatButton.
    return new ListItemDetailsPrimaryButtonBinding((FlatButton) rootView);
  }
}
