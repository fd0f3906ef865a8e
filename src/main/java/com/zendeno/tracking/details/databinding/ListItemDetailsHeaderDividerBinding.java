/*
 * Binds the header divider row, a layout with no children to look up: inflate builds it from
 * list_item_details_header_divider, and bind wraps the root as a plain View.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsHeaderDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemDetailsHeaderDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsHeaderDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsHeaderDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for its layout parameters; the row, not parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.list_item_details_header_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsHeaderDividerBinding bind(@NonNull View rootView) {
    // This explicit null check is needed because the annotation alone does not reject null at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is accepted; no cast or child search is done.
    return new ListItemDetailsHeaderDividerBinding(rootView);
  }
}
