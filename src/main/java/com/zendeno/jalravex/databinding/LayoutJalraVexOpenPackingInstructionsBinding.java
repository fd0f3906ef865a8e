/*
 * Gives typed access to the icon, label and description of the row that opens the full packing
 * instructions. bind looks up each view by its ID under the given view and throws a
 * NullPointerException naming the first ID it cannot find. There is no inflate method, so the
 * layout must already be inflated into a parent before bind is called.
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
 * View binding for layout/layout_return_pickup_open_packing_instructions, a merge layout: bound on the view it was inflated into.
 */
public final class LayoutJalraVexOpenPackingInstructionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView description;

  private LayoutJalraVexOpenPackingInstructionsBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJalraVexOpenPackingInstructionsBinding bind(@NonNull View rootView) {
    // The lookups run in the order icon, label, description. When several views are missing, only
    // the first missing one is reported.
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.icon)));
    }
    TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.label)));
    }
    TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
    if (description == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.description)));
    }
    // The root keeps the plain View type, because a merge layout has no root element of its own.
    return new LayoutJalraVexOpenPackingInstructionsBinding(rootView, icon, label, description);
  }
}
