/*
 * Wraps the info-cell list item, whose root view is a CellWithHeaderAbove with no separately bound
 * children; inflate hands the inflated root to bind, which null-checks and casts it.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.common.views.cells.CellWithHeaderAbove;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsInfoCellBinding implements ViewBinding {
  @NonNull
  private final CellWithHeaderAbove rootView;

  private ListItemDetailsInfoCellBinding(@NonNull CellWithHeaderAbove rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CellWithHeaderAbove getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the returned view is the cell itself, not parent; adding it
    // happens next only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_details_info_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsInfoCellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new ListItemDetailsInfoCellBinding((CellWithHeaderAbove) rootView);
  }
}
