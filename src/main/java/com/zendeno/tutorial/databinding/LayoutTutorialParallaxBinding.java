/*
 * Binds the nine child views of the layout_tutorial_parallax layout, a guideline among them, to
 * final fields of one object. Inflation goes through the two inflate overloads, which delegate to
 * bind. bind checks every ID in turn and either builds the binding or throws. Holding these
 * references avoids repeated lookups whenever the views are updated.
 */
package com.zendeno.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.cells.CellLabelLeft;
import com.zendeno.tutorial.R;

public final class LayoutTutorialParallaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout cellActionContainer;

  @NonNull
  public final CellLabelLeft cellActionPrimary;

  @NonNull
  public final CellLabelLeft cellActionSecondary;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView foregroundImage;

  /**
   * A Guideline counts as a required view here like any other and must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView title;

  private LayoutTutorialParallaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout cellActionContainer,
      @NonNull CellLabelLeft cellActionPrimary, @NonNull CellLabelLeft cellActionSecondary,
      @NonNull TextView desc, @NonNull ImageView foregroundImage,
      @NonNull Guideline horizontalGuideline, @NonNull TextView note, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.cellActionContainer = cellActionContainer;
    this.cellActionPrimary = cellActionPrimary;
    this.cellActionSecondary = cellActionSecondary;
    this.desc = desc;
    this.foregroundImage = foregroundImage;
    this.horizontalGuideline = horizontalGuideline;
    this.note = note;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is free to be added to
    // a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root use the parent's layout params, while
    // inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.layout_tutorial_parallax, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialParallaxBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block is the single error exit. id is overwritten before every lookup, so when
    // a lookup yields null and breaks out, id holds that view's resource ID. If all nine views are
    // found, the return inside the block runs and the code after it is skipped. Example: with desc
    // absent, backgroundImage through cellActionSecondary succeed, id becomes R.id.desc, and the
    // exception names desc.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.cell_action_container;
      LinearLayout cellActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellActionContainer == null) {
        break missingId;
      }

      id = R.id.cell_action_primary;
      CellLabelLeft cellActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (cellActionPrimary == null) {
        break missingId;
      }

      id = R.id.cell_action_secondary;
      CellLabelLeft cellActionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (cellActionSecondary == null) {
        break missingId;
      }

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

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though all lookups succeeded.
      return new LayoutTutorialParallaxBinding((ConstraintLayout) rootView, backgroundImage,
          cellActionContainer, cellActionPrimary, cellActionSecondary, desc, foregroundImage,
          horizontalGuideline, note, title);
    }
    // This line is reached only through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
