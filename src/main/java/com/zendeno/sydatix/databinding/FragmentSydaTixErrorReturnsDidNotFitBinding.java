/*
 * Binds R.layout.fragment_swip_box_error_returns_did_not_fit to two required views,
 * chooseAnotherCompartment and primaryAction, under a ConstraintLayout root. The inflate overloads
 * inflate the layout and feed the result to bind, which can also be used on a tree created
 * elsewhere.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FullScreenTextWithIconView;
import com.zendeno.sydatix.R;

public final class FragmentSydaTixErrorReturnsDidNotFitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FullScreenTextWithIconView, so the view with this id in the layout must be that class
   * or a subclass.
   */
  @NonNull
  public final FullScreenTextWithIconView chooseAnotherCompartment;

  @NonNull
  public final FlatButton primaryAction;

  private FragmentSydaTixErrorReturnsDidNotFitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullScreenTextWithIconView chooseAnotherCompartment,
      @NonNull FlatButton primaryAction) {
    this.rootView = rootView;
    this.chooseAnotherCompartment = chooseAnotherCompartment;
    this.primaryAction = primaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentSydaTixErrorReturnsDidNotFitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixErrorReturnsDidNotFitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swip_box_error_returns_did_not_fit, parent,
        false);
    // Attaching after inflation keeps the return value of inflate equal to the new root, which
    // bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixErrorReturnsDidNotFitBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // With two lookups there are three outcomes: choose_another_compartment missing,
    // primary_action missing, or both found and a binding returned.
    missingId: {
      id = R.id.choose_another_compartment;
      FullScreenTextWithIconView chooseAnotherCompartment = ViewBindings.findChildViewById(rootView, id);
      if (chooseAnotherCompartment == null) {
        break missingId;
      }

      id = R.id.primary_action;
      FlatButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      return new FragmentSydaTixErrorReturnsDidNotFitBinding((ConstraintLayout) rootView,
          chooseAnotherCompartment, primaryAction);
    }
    // id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
