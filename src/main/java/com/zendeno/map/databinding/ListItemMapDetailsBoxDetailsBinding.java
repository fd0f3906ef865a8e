/*
 * Binds the list_item_map_details_box_details layout: a ConstraintLayout root with an ImageView
 * and TextViews named boxName, city, outdoor, street and title. bind() looks up six children by ID
 * and stops at the first absent one, throwing with its resource name. It reuses the root itself as
 * detailsWrapper. inflate() creates the layout and feeds it to bind().
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

public final class ListItemMapDetailsBoxDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView boxIcon;

  @NonNull
  public final TextView boxName;

  @NonNull
  public final TextView city;

  /**
   * Refers to the same object as getRoot(). bind() fills it from the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout detailsWrapper;

  @NonNull
  public final TextView outdoor;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView title;

  private ListItemMapDetailsBoxDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView boxIcon, @NonNull TextView boxName, @NonNull TextView city,
      @NonNull ConstraintLayout detailsWrapper, @NonNull TextView outdoor,
      @NonNull TextView street, @NonNull TextView title) {
    this.rootView = rootView;
    this.boxIcon = boxIcon;
    this.boxName = boxName;
    this.city = city;
    this.detailsWrapper = detailsWrapper;
    this.outdoor = outdoor;
    this.street = street;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsBoxDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsBoxDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToParent true adds the view next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_map_details_box_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsBoxDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.box_icon;
      ImageView boxIcon = ViewBindings.findChildViewById(rootView, id);
      if (boxIcon == null) {
        break missingId;
      }

      id = R.id.box_name;
      TextView boxName = ViewBindings.findChildViewById(rootView, id);
      if (boxName == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // The root view itself is the details wrapper.
      ConstraintLayout detailsWrapper = (ConstraintLayout) rootView;

      // The detailsWrapper step above does no lookup, so id still holds R.id.city until this
      // reassignment. A failed cast there throws ClassCastException rather than the missing-view
      // error.
      id = R.id.outdoor;
      TextView outdoor = ViewBindings.findChildViewById(rootView, id);
      if (outdoor == null) {
        break missingId;
      }

      id = R.id.street;
      TextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemMapDetailsBoxDetailsBinding((ConstraintLayout) rootView, boxIcon, boxName,
          city, detailsWrapper, outdoor, street, title);
    }
    // Example: if street is absent, the lookups for box_icon, box_name, city and outdoor succeed
    // first. The break then leaves id as R.id.street, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
