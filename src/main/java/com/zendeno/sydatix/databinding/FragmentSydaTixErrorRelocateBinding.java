/*
 * Binds R.layout.fragment_swip_box_error_relocate, exposing an info view and a primary and
 * secondary button under a ConstraintLayout root. inflate builds the tree and delegates to bind.
 * bind finds each view by id and either returns a fully populated binding or throws.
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
import com.zendeno.common.views.FlatButtonSecondary;
import com.zendeno.common.views.FullScreenTextWithIconView;
import com.zendeno.sydatix.R;

public final class FragmentSydaTixErrorRelocateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullScreenTextWithIconView errorInfo;

  @NonNull
  public final FlatButton primaryAction;

  /**
   * FlatButtonSecondary is a separate class from FlatButton; the lookup result is cast to it on
   * assignment, so a secondary_action view of another type fails with ClassCastException.
   */
  @NonNull
  public final FlatButtonSecondary secondaryAction;

  private FragmentSydaTixErrorRelocateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullScreenTextWithIconView errorInfo, @NonNull FlatButton primaryAction,
      @NonNull FlatButtonSecondary secondaryAction) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSydaTixErrorRelocateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is added with addView after
   * inflation.
   */
  @NonNull
  public static FragmentSydaTixErrorRelocateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swip_box_error_relocate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixErrorRelocateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if error_info and primary_action exist but secondary_action does not, the block
    // exits at the third check with id equal to R.id.secondary_action.
    missingId: {
      id = R.id.error_info;
      FullScreenTextWithIconView errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.primary_action;
      FlatButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      FlatButtonSecondary secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      // All three views were found, so the private constructor receives no nulls.
      return new FragmentSydaTixErrorRelocateBinding((ConstraintLayout) rootView, errorInfo,
          primaryAction, secondaryAction);
    }
    // Only reached after a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
