/*
 * Binds the list_item_map_details_busy_hours_spinner layout, whose whole content is a ComposeView
 * root exposed only through getRoot(). There are no child views to look up.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.zendeno.map.R;

public final class ListItemMapDetailsBusyHoursSpinnerBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private ListItemMapDetailsBusyHoursSpinnerBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsBusyHoursSpinnerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsBusyHoursSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. With attachToParent true, the view is added next,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_map_details_busy_hours_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsBusyHoursSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ComposeView fails this cast with ClassCastException.
    return new ListItemMapDetailsBusyHoursSpinnerBinding((ComposeView) rootView);
  }
}
