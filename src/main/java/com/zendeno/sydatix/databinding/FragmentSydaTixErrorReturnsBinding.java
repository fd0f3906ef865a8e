/*
 * Binds R.layout.fragment_swip_box_error_returns: an image, two CellLabelLeft rows, a Guideline
 * and a Heading2 title under a ConstraintLayout root. Callers obtain an instance only from inflate
 * or bind. bind checks five ids in turn and throws a NullPointerException carrying the resource
 * name of the first absent one, so every public field is non-null.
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

import com.zendeno.common.views.cells.CellLabelLeft;
import com.zendeno.common.views.headers.Heading2;
import com.zendeno.sydatix.R;

public final class FragmentSydaTixErrorReturnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView box;

  /**
   * didNotFitCell and technicalIssuesCell share the CellLabelLeft type and are told apart only by
   * their ids.
   */
  @NonNull
  public final CellLabelLeft didNotFitCell;

  /**
   * A Guideline is a ConstraintLayout helper view, yet it is still required here, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CellLabelLeft technicalIssuesCell;

  @NonNull
  public final Heading2 title;

  private FragmentSydaTixErrorReturnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView box, @NonNull CellLabelLeft didNotFitCell, @NonNull Guideline guideline,
      @NonNull CellLabelLeft technicalIssuesCell, @NonNull Heading2 title) {
    this.rootView = rootView;
    this.box = box;
    this.didNotFitCell = didNotFitCell;
    this.guideline = guideline;
    this.technicalIssuesCell = technicalIssuesCell;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSydaTixErrorReturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixErrorReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent while the returned view stays the new root.
    View root = inflater.inflate(R.layout.fragment_swip_box_error_returns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixErrorReturnsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Check order is box, did_not_fit_cell, guideline, technical_issues_cell, title.
    missingId: {
      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.did_not_fit_cell;
      CellLabelLeft didNotFitCell = ViewBindings.findChildViewById(rootView, id);
      if (didNotFitCell == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.technical_issues_cell;
      CellLabelLeft technicalIssuesCell = ViewBindings.findChildViewById(rootView, id);
      if (technicalIssuesCell == null) {
        break missingId;
      }

      id = R.id.title;
      Heading2 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout.
      return new FragmentSydaTixErrorReturnsBinding((ConstraintLayout) rootView, box, didNotFitCell,
          guideline, technicalIssuesCell, title);
    }
    // getResourceName gives the full package:type/name form of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
