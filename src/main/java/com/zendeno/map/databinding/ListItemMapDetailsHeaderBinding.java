/*
 * Binds the list_item_map_details_header layout, whose single view is a TextView root. Callers
 * reach it through getRoot(), as there are no child fields.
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

public final class ListItemMapDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemMapDetailsHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. A true attachToParent adds the view after inflation and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_map_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsHeaderBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a binding from being
    // built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups happen here. A root that is not a TextView fails with ClassCastException.
    return new ListItemMapDetailsHeaderBinding((TextView) rootView);
  }
}
