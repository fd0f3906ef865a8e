/*
 * Binds the green delivery row: inflate builds the tree from list_item_details_green_delivery, and
 * bind looks up twelve required children under a LinearLayout root. The ids form an unsuffixed set
 * (icon, text, description, iconRight) and a Fossil set (iconFossil, textFossil,
 * descriptionFossil, iconRightFossilFree). Alongside these are the layoutSwan and layoutFossil
 * containers, a header title and a divider. The binding sets no content itself; callers fill and
 * show the views through the public fields.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsGreenDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionFossil;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconFossil;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconRightFossilFree;

  /**
   * Both container fields are typed ConstraintLayout; a view of another type under these ids makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutFossil;

  @NonNull
  public final ConstraintLayout layoutSwan;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textFossil;

  /**
   * Only bind invokes this, after all twelve lookups have returned non-null views.
   */
  private ListItemDetailsGreenDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView descriptionFossil, @NonNull View divider,
      @NonNull TextView headerTitle, @NonNull ImageView icon, @NonNull ImageView iconFossil,
      @NonNull ImageView iconRight, @NonNull ImageView iconRightFossilFree,
      @NonNull ConstraintLayout layoutFossil, @NonNull ConstraintLayout layoutSwan,
      @NonNull TextView text, @NonNull TextView textFossil) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionFossil = descriptionFossil;
    this.divider = divider;
    this.headerTitle = headerTitle;
    this.icon = icon;
    this.iconFossil = iconFossil;
    this.iconRight = iconRight;
    this.iconRightFossilFree = iconRightFossilFree;
    this.layoutFossil = layoutFossil;
    this.layoutSwan = layoutSwan;
    this.text = text;
    this.textFossil = textFossil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached row: no parent and no attaching.
   */
  @NonNull
  public static ListItemDetailsGreenDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsGreenDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the row root; with true it would return parent, which
    // bind would then treat as the row.
    View root = inflater.inflate(R.layout.list_item_details_green_delivery, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsGreenDeliveryBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Lookups run in field order and each one sets id first, so the first absent view ends the
    // block and its id is reported. If iconFossil and text are both missing, iconFossil is named.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionFossil;
      TextView descriptionFossil = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFossil == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconFossil;
      ImageView iconFossil = ViewBindings.findChildViewById(rootView, id);
      if (iconFossil == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.iconRightFossilFree;
      ImageView iconRightFossilFree = ViewBindings.findChildViewById(rootView, id);
      if (iconRightFossilFree == null) {
        break missingId;
      }

      id = R.id.layoutFossil;
      ConstraintLayout layoutFossil = ViewBindings.findChildViewById(rootView, id);
      if (layoutFossil == null) {
        break missingId;
      }

      id = R.id.layoutSwan;
      ConstraintLayout layoutSwan = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwan == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textFossil;
      TextView textFossil = ViewBindings.findChildViewById(rootView, id);
      if (textFossil == null) {
        break missingId;
      }

      // The cast to LinearLayout is checked only after every child lookup, so a wrong root type
      // gives ClassCastException rather than the missing-view message.
      return new ListItemDetailsGreenDeliveryBinding((LinearLayout) rootView, description,
          descriptionFossil, divider, headerTitle, icon, iconFossil, iconRight,
          iconRightFossilFree, layoutFossil, layoutSwan, text, textFossil);
    }
    // Converts the id to its resource name so the failure names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
