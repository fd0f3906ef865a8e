/*
 * Wraps the post-person list item: a ConstraintLayout root holding a PostPersonView, a background
 * ImageView and a divider kept as a plain View. Both inflate overloads inflate the layout and pass
 * its root to bind, which finds the three children by id in order and fails with a
 * NullPointerException naming the first absent one.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;
import com.zendeno.tracking.details.fragment.PostPersonView;

public final class ListItemDetailsPostPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PostPersonView postPerson;

  @NonNull
  public final ImageView postPersonBackground;

  /**
   * Typed as View, so bind accepts whatever widget carries post_person_divider.
   */
  @NonNull
  public final View postPersonDivider;

  private ListItemDetailsPostPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull PostPersonView postPerson, @NonNull ImageView postPersonBackground,
      @NonNull View postPersonDivider) {
    this.rootView = rootView;
    this.postPerson = postPerson;
    this.postPersonBackground = postPersonBackground;
    this.postPersonDivider = postPersonDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsPostPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsPostPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the row root; parent only lends layout params,
    // and attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.list_item_details_post_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsPostPersonBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // If post_person is present but post_person_background is not, the break leaves id at
    // post_person_background and the divider is never searched.
    missingId: {
      id = R.id.post_person;
      PostPersonView postPerson = ViewBindings.findChildViewById(rootView, id);
      if (postPerson == null) {
        break missingId;
      }

      id = R.id.post_person_background;
      ImageView postPersonBackground = ViewBindings.findChildViewById(rootView, id);
      if (postPersonBackground == null) {
        break missingId;
      }

      id = R.id.post_person_divider;
      View postPersonDivider = ViewBindings.findChildViewById(rootView, id);
      if (postPersonDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ListItemDetailsPostPersonBinding((ConstraintLayout) rootView, postPerson,
          postPersonBackground, postPersonDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
