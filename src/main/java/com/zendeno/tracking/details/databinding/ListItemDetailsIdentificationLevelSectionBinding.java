/*
 * Wraps the list-item layout for an identification-level section, giving typed access to its root
 * LinearLayout and its two TextViews. Callers either inflate the layout through one of the inflate
 * overloads or pass an already inflated view to bind, and both routes end in bind, which finds
 * each child by id and builds the holder. The holder keeps no state beyond the view references
 * fixed when it is built.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsIdentificationLevelSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionSubtitle;

  private ListItemDetailsIdentificationLevelSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TextView descriptionSubtitle) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionSubtitle = descriptionSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsIdentificationLevelSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsIdentificationLevelSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while still returning the inflated root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.list_item_details_identification_level_section, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsIdentificationLevelSectionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup sets id before it searches, so a break leaves id on the view that failed; for
    // example, with description found but description_subtitle absent, the message names
    // description_subtitle.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_subtitle;
      TextView descriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListItemDetailsIdentificationLevelSectionBinding((LinearLayout) rootView,
          description, descriptionSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
