/*
 * Wraps the info-bubble list item, whose whole layout is a single TextView acting as root; bind
 * casts the given view to TextView, and both inflate overloads end there.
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

public final class ListItemDetailsInfoBubbleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemDetailsInfoBubbleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsInfoBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsInfoBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.list_item_details_info_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsInfoBubbleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed to bind is not a TextView.
    return new ListItemDetailsInfoBubbleBinding((TextView) rootView);
  }
}
