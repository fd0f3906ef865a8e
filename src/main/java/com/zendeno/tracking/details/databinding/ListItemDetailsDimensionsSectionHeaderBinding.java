/*
 * Binds the dimensions section header, a layout whose whole content is one TextView. bind only
 * checks for null and casts, and the view is reached solely through getRoot because no child field
 * exists.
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

public final class ListItemDetailsDimensionsSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemDetailsDimensionsSectionHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsDimensionsSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsDimensionsSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the header layout parameters from parent
    // while still returning the header itself.
    View root = inflater.inflate(R.layout.list_item_details_dimensions_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsDimensionsSectionHeaderBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the annotation does not stop it at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new ListItemDetailsDimensionsSectionHeaderBinding((TextView) rootView);
  }
}
