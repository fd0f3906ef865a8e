/*
 * Binds the fragment_tracking_search_direction_picker layout's root ConstraintLayout and six of
 * its child views to typed final fields. The inflate overloads build the tree from the layout and
 * pass its root to bind; bind can also be called directly on a root inflated elsewhere. bind finds
 * each child by id in a set order. It either returns a binding holding all six or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zendeno.tracking.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.cells.CellLabelLeft;
import com.zendeno.tracking.search.R;

/**
 * Instances come only from bind, so every field is non-null once a binding exists; receiving and
 * sending share the CellLabelLeft type and differ only by id.
 */
public final class FragmentElleDorDirectionPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final View directionDivider;

  @NonNull
  public final RelativeLayout fakeToolbar;

  @NonNull
  public final CellLabelLeft receiving;

  @NonNull
  public final CellLabelLeft sending;

  private FragmentElleDorDirectionPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ImageButton closeButton,
      @NonNull View directionDivider, @NonNull RelativeLayout fakeToolbar,
      @NonNull CellLabelLeft receiving, @NonNull CellLabelLeft sending) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.closeButton = closeButton;
    this.directionDivider = directionDivider;
    this.fakeToolbar = fakeToolbar;
    this.receiving = receiving;
    this.sending = sending;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElleDorDirectionPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElleDorDirectionPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes are resolved. Attaching is done by
    // addView below, so the inflated root, not the parent, reaches bind. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tracking_search_direction_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElleDorDirectionPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for reporting: with buttons_container and sending both missing, the
      // exception names buttons_container because its check comes first.
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.direction_divider;
      View directionDivider = ViewBindings.findChildViewById(rootView, id);
      if (directionDivider == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      RelativeLayout fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.receiving;
      CellLabelLeft receiving = ViewBindings.findChildViewById(rootView, id);
      if (receiving == null) {
        break missingId;
      }

      id = R.id.sending;
      CellLabelLeft sending = ViewBindings.findChildViewById(rootView, id);
      if (sending == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException even though every child was found.
      return new FragmentElleDorDirectionPickerBinding((ConstraintLayout) rootView,
          buttonsContainer, closeButton, directionDivider, fakeToolbar, receiving, sending);
    }
    // id still holds the value set just before the failing lookup, so getResourceName turns that
    // id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
