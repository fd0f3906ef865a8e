/*
 * Binds the views of layout fragment_swip_box_open to typed fields, so callers reach them without
 * their own id lookups. Both inflate overloads end in bind, and a caller holding an already
 * inflated root can call bind directly. bind resolves nine required views by id under the root and
 * passes them, with the root cast to FrameLayout, to the private constructor. The finished binding
 * holds only those references.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonPlateless;
import com.zendeno.sydatix.R;

public final class FragmentSydaTixOpenBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final TextView desc;

  /**
   * A ComposeView gets its content from Compose code set on it at run time, not from the layout's
   * own subtree.
   */
  @NonNull
  public final ComposeView disconnectedDialog;

  /**
   * A ConstraintLayout Guideline positions other children and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FlatButton openButton;

  @NonNull
  public final FlatButton reopenButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final FlatButtonPlateless unableToOpen;

  private FragmentSydaTixOpenBinding(@NonNull FrameLayout rootView, @NonNull ImageView box,
      @NonNull ConstraintLayout card, @NonNull TextView desc, @NonNull ComposeView disconnectedDialog,
      @NonNull Guideline guideline, @NonNull FlatButton openButton, @NonNull FlatButton reopenButton,
      @NonNull TextView title, @NonNull FlatButtonPlateless unableToOpen) {
    this.rootView = rootView;
    this.box = box;
    this.card = card;
    this.desc = desc;
    this.disconnectedDialog = disconnectedDialog;
    this.guideline = guideline;
    this.openButton = openButton;
    this.reopenButton = reopenButton;
    this.title = title;
    this.unableToOpen = unableToOpen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSydaTixOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params; the add happens
    // below, and attachToParent true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_swip_box_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so if a view is missing the exception is thrown with root already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixOpenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores id before its lookup, so a null result breaks out with id naming exactly
    // that view and later views go unchecked; with card and title both missing, only card is
    // reported.
    missingId: {
      id = R.id.box;
      ImageView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.disconnected_dialog;
      ComposeView disconnectedDialog = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedDialog == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.open_button;
      FlatButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.reopen_button;
      FlatButton reopenButton = ViewBindings.findChildViewById(rootView, id);
      if (reopenButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unable_to_open;
      FlatButtonPlateless unableToOpen = ViewBindings.findChildViewById(rootView, id);
      if (unableToOpen == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a FrameLayout, even if all
      // nine ids are found beneath it.
      return new FragmentSydaTixOpenBinding((FrameLayout) rootView, box, card, desc,
          disconnectedDialog, guideline, openButton, reopenButton, title, unableToOpen);
    }
    // getResourceName yields the package:type/entry form, so a missing card gives "Missing
    // required view with ID: <package>:id/card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
