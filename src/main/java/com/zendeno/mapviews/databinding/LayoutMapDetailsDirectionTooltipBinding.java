/*
 * View binding for a layout whose root is a single TextView; no child views are looked up. The
 * one-argument inflate creates the view without a parent. The three-argument form uses the parent
 * for layout params but attaches only when asked. bind then casts the root, so a root that is not
 * a TextView throws ClassCastException.
 */
package com.zendeno.mapviews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.mapviews.R;

public final class LayoutMapDetailsDirectionTooltipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutMapDetailsDirectionTooltipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapDetailsDirectionTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapDetailsDirectionTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map_details_direction_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapDetailsDirectionTooltipBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMapDetailsDirectionTooltipBinding((TextView) rootView);
  }
}
