/*
 * Binds the extra-info description row, a single TextView root with no children to look up.
 * inflate builds it from list_item_details_extra_info_description, and bind casts the root and
 * wraps it.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsExtraInfoDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemDetailsExtraInfoDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsExtraInfoDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsExtraInfoDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done separately below so that bind
    // receives the row and not the parent.
    View root = inflater.inflate(R.layout.list_item_details_extra_info_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsExtraInfoDescriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a TextView; anything else throws ClassCastException.
    return new ListItemDetailsExtraInfoDescriptionBinding((TextView) rootView);
  }
}
