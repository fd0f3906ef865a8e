/*
 * Binds the list_item_map_details_bottom_description layout, whose single view is a TextView root.
 * The binding carries no child fields, and callers use getRoot() directly.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.map.R;

public final class ListItemMapDetailsBottomDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemMapDetailsBottomDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsBottomDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsBottomDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params only. attachToParent true adds the view afterward
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_map_details_bottom_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsBottomDescriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here. The cast fails with ClassCastException if the root is not a
    // TextView.
    return new ListItemMapDetailsBottomDescriptionBinding((TextView) rootView);
  }
}
