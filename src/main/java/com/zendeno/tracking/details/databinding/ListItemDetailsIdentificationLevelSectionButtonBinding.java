/*
 * Wraps the identification-level section button list item, whose root is itself a
 * FlatButtonSecondary, so there are no child views to find and only that root is exposed. Both
 * inflate overloads route through bind, which checks for null and casts.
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

public final class ListItemDetailsIdentificationLevelSectionButtonBinding implements ViewBinding {
  @NonNull
  private final FlatButtonSecondary rootView;

  private ListItemDetailsIdentificationLevelSectionButtonBinding(
      @NonNull FlatButtonSecondary rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlatButtonSecondary getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsIdentificationLevelSectionButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsIdentificationLevelSectionButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root and
    // returns the root itself; attaching is done separately below, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.list_item_details_identification_level_section_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsIdentificationLevelSectionButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FlatButtonSecondary.
    return new ListItemDetailsIdentificationLevelSectionButtonBinding((FlatButtonSecondary) rootView);
  }
}
