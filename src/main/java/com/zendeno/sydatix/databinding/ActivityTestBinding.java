/*
 * Binds the views of the activity_test layout to typed fields. These are three FlatButtonSecondary
 * buttons, two ImageViews and a Guideline, all under a ConstraintLayout root. inflate() inflates
 * the layout and hands the root to bind(). bind() finds each child by id, in field order, and
 * builds the binding only if all six are present; any gap raises an exception naming the missing
 * id.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButtonSecondary;
import com.zendeno.sydatix.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlatButtonSecondary compartment13;

  @NonNull
  public final FlatButtonSecondary compartment16;

  @NonNull
  public final FlatButtonSecondary fallback;

  @NonNull
  public final ImageView foreground;

  /**
   * The Guideline is a view like the others, so bind() requires it to exist in the layout, just as
   * it does for the buttons and images.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageview;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlatButtonSecondary compartment13, @NonNull FlatButtonSecondary compartment16,
      @NonNull FlatButtonSecondary fallback, @NonNull ImageView foreground,
      @NonNull Guideline guideline, @NonNull ImageView imageview) {
    this.rootView = rootView;
    this.compartment13 = compartment13;
    this.compartment16 = compartment16;
    this.fallback = fallback;
    this.foreground = foreground;
    this.guideline = guideline;
    this.imageview = imageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and attaching is done manually. A true
    // attachToParent with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the failing resource. For example, if compartment_13 and compartment_16 resolve but
    // fallback is absent, the break happens with id equal to R.id.fallback. In that case
    // foreground, guideline and imageview are never searched.
    missingId: {
      id = R.id.compartment_13;
      FlatButtonSecondary compartment13 = ViewBindings.findChildViewById(rootView, id);
      if (compartment13 == null) {
        break missingId;
      }

      id = R.id.compartment_16;
      FlatButtonSecondary compartment16 = ViewBindings.findChildViewById(rootView, id);
      if (compartment16 == null) {
        break missingId;
      }

      id = R.id.fallback;
      FlatButtonSecondary fallback = ViewBindings.findChildViewById(rootView, id);
      if (fallback == null) {
        break missingId;
      }

      id = R.id.foreground;
      ImageView foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // The root is assumed to be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityTestBinding((ConstraintLayout) rootView, compartment13, compartment16,
          fallback, foreground, guideline, imageview);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. A
    // missing view always surfaces as this exception, never as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
