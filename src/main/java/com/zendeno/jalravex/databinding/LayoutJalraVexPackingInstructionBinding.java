/*
 * Gives typed access to the icon and title of one packing instruction row. bind finds both by
 * their IDs under the given view and throws a NullPointerException naming the first missing ID.
 * There is no inflate method, so the layout must already be inflated into a parent first.
 */
package com.zendeno.jalravex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.jalravex.R;

/**
 * View binding for layout/layout_return_pickup_packing_instruction, a merge layout: bound on the view it was inflated into.
 */
public final class LayoutJalraVexPackingInstructionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private LayoutJalraVexPackingInstructionBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJalraVexPackingInstructionBinding bind(@NonNull View rootView) {
    // The icon is looked up first, so when both views are missing, only its ID is reported.
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.icon)));
    }
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.title)));
    }
    // The root stays the view passed to bind.
    return new LayoutJalraVexPackingInstructionBinding(rootView, icon, title);
  }
}
