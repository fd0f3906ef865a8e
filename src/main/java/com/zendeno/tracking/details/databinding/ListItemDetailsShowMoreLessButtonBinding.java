/*
 * Wraps the inflated list_item_details_show_more_less_button layout, whose root is the only view
 * held, a FlatButtonPlateless. Both inflate overloads end in bind, which casts that root and keeps
 * it for getRoot.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.common.views.FlatButtonPlateless;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsShowMoreLessButtonBinding implements ViewBinding {
  @NonNull
  private final FlatButtonPlateless rootView;

  /**
   * Private, so instances come only from bind, which has already cast the root.
   */
  private ListItemDetailsShowMoreLessButtonBinding(@NonNull FlatButtonPlateless rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FlatButtonPlateless getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsShowMoreLessButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsShowMoreLessButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size layout params for it. Attaching is left
    // to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_details_show_more_less_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsShowMoreLessButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FlatButtonPlateless fails here with ClassCastException.
    return new ListItemDetailsShowMoreLessButtonBinding((FlatButtonPlateless) rootView);
  }
}
