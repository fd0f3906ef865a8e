/*
 * View binding for the activity_cleveron_tutorial layout. inflate builds the view tree and hands
 * its root to bind, which looks up each of the five required children by id and fails fast naming
 * the first one absent. The root must be a ConstraintLayout, because bind casts it.
 */
package com.zendeno.tutorial.cleveron.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.tutorial.cleveron.R;

public final class ActivityCleveronTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView foregroundImage;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final FlatButton okButton;

  @NonNull
  public final TextView title;

  private ActivityCleveronTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull ImageView foregroundImage,
      @NonNull Guideline horizontalGuideline, @NonNull FlatButton okButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.foregroundImage = foregroundImage;
    this.horizontalGuideline = horizontalGuideline;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleveronTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleveronTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, so bind receives the right view; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_cleveron_tutorial, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleveronTutorialBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path; only when all five
    // succeed does the method return.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.foreground_image;
      ImageView foregroundImage = ViewBindings.findChildViewById(rootView, id);
      if (foregroundImage == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.ok_button;
      FlatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityCleveronTutorialBinding((ConstraintLayout) rootView, desc, foregroundImage,
          horizontalGuideline, okButton, title);
    }
    // Example: if ok_button is missing, id is R.id.ok_button and the message ends with the
    // resource name in package:id/ok_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
