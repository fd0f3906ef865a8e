/*
 * Wraps the section-header list item, whose root is a SubHeading1 with no bound children; both
 * inflate overloads inflate the layout and pass the root to bind, which null-checks and casts it.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.common.views.headers.SubHeading1;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final SubHeading1 rootView;

  private ListItemDetailsSectionHeaderBinding(@NonNull SubHeading1 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SubHeading1 getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching, so the SubHeading1 root is returned;
    // attachToParent true then requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_details_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a SubHeading1.
    return new ListItemDetailsSectionHeaderBinding((SubHeading1) rootView);
  }
}
