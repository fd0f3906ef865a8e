/*
 * Binds list_item_settings_button, a ConstraintLayout holding a button text and an icon, to typed
 * fields. inflate builds the view tree, and bind resolves both children by id. bind then returns
 * the binding or throws with the id of the first child it could not find.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.details.R;

public final class ListItemSettingsButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView icon;

  private ListItemSettingsButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSettingsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSettingsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the view is added exactly once, by
    // the explicit addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_settings_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSettingsButtonBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Checks button_text before icon; if both are missing, the error names button_text.
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; any other root type ends in ClassCastException.
      return new ListItemSettingsButtonBinding((ConstraintLayout) rootView, buttonText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
