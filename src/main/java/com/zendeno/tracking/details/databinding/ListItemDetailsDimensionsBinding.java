/*
 * Binds the package dimensions row: inflate creates the tree from list_item_details_dimensions,
 * and bind collects four repeated groups (depth, height, weight and width). Each group is a
 * ConstraintLayout container with a label and a value TextView. All twelve children must be
 * present, or bind throws before any binding exists. The fields are final after construction, so
 * callers update text and visibility through them but cannot swap the views.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class ListItemDetailsDimensionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The twelve public fields come in triples of container, label and value for each measure, in
   * the same order that bind looks them up.
   */
  @NonNull
  public final ConstraintLayout depthContainer;

  @NonNull
  public final TextView depthLabel;

  @NonNull
  public final TextView depthValue;

  @NonNull
  public final ConstraintLayout heightContainer;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final TextView heightValue;

  @NonNull
  public final ConstraintLayout weightContainer;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final TextView weightValue;

  @NonNull
  public final ConstraintLayout widthContainer;

  @NonNull
  public final TextView widthLabel;

  @NonNull
  public final TextView widthValue;

  /**
   * Reached only from bind once all lookups succeed, so every field holds a non-null view.
   */
  private ListItemDetailsDimensionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout depthContainer, @NonNull TextView depthLabel,
      @NonNull TextView depthValue, @NonNull ConstraintLayout heightContainer,
      @NonNull TextView heightLabel, @NonNull TextView heightValue,
      @NonNull ConstraintLayout weightContainer, @NonNull TextView weightLabel,
      @NonNull TextView weightValue, @NonNull ConstraintLayout widthContainer,
      @NonNull TextView widthLabel, @NonNull TextView widthValue) {
    this.rootView = rootView;
    this.depthContainer = depthContainer;
    this.depthLabel = depthLabel;
    this.depthValue = depthValue;
    this.heightContainer = heightContainer;
    this.heightLabel = heightLabel;
    this.heightValue = heightValue;
    this.weightContainer = weightContainer;
    this.weightLabel = weightLabel;
    this.weightValue = weightValue;
    this.widthContainer = widthContainer;
    this.widthLabel = widthLabel;
    this.widthValue = widthValue;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout for callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching; the row is returned detached.
   */
  @NonNull
  public static ListItemDetailsDimensionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsDimensionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so inflate returns the row root rather
    // than parent, which is what bind needs. parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.list_item_details_dimensions, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsDimensionsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // id is assigned before each search, so breaking out leaves it set to the missing view. With
    // depth_value and width_label both absent, the message names depth_value because depth is
    // searched first.
    missingId: {
      id = R.id.depth_container;
      ConstraintLayout depthContainer = ViewBindings.findChildViewById(rootView, id);
      if (depthContainer == null) {
        break missingId;
      }

      id = R.id.depth_label;
      TextView depthLabel = ViewBindings.findChildViewById(rootView, id);
      if (depthLabel == null) {
        break missingId;
      }

      id = R.id.depth_value;
      TextView depthValue = ViewBindings.findChildViewById(rootView, id);
      if (depthValue == null) {
        break missingId;
      }

      id = R.id.height_container;
      ConstraintLayout heightContainer = ViewBindings.findChildViewById(rootView, id);
      if (heightContainer == null) {
        break missingId;
      }

      id = R.id.height_label;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      id = R.id.height_value;
      TextView heightValue = ViewBindings.findChildViewById(rootView, id);
      if (heightValue == null) {
        break missingId;
      }

      id = R.id.weight_container;
      ConstraintLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      id = R.id.weight_label;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.weight_value;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      id = R.id.width_container;
      ConstraintLayout widthContainer = ViewBindings.findChildViewById(rootView, id);
      if (widthContainer == null) {
        break missingId;
      }

      id = R.id.width_label;
      TextView widthLabel = ViewBindings.findChildViewById(rootView, id);
      if (widthLabel == null) {
        break missingId;
      }

      id = R.id.width_value;
      TextView widthValue = ViewBindings.findChildViewById(rootView, id);
      if (widthValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ListItemDetailsDimensionsBinding((ConstraintLayout) rootView, depthContainer,
          depthLabel, depthValue, heightContainer, heightLabel, heightValue, weightContainer,
          weightLabel, weightValue, widthContainer, widthLabel, widthValue);
    }
    // The numeric id is converted to its resource name so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
