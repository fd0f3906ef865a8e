/*
 * Gives typed access to a list item layout whose root is a single TextView, so there are no child
 * lookups. Both inflate overloads pass the inflated root to bind, which only checks for null and
 * casts the root.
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

public final class ListItemDetailsActionDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemDetailsActionDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsActionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the TextView's layout attributes produce no layout
    // parameters until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsActionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_details_action_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsActionDescriptionBinding bind(@NonNull View rootView) {
    // This explicit check covers callers that ignore the NonNull annotation and pass null, failing
    // with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a TextView; any other view type throws
    // ClassCastException instead of producing a binding.
    return new ListItemDetailsActionDescriptionBinding((TextView) rootView);
  }
}
