/*
 * Binds the fragment_loading_screen layout to typed fields for its plate, its primary and
 * secondary action buttons and its terminal-state view. inflate builds the view tree and hands it
 * to bind. bind looks up each child by id and either returns a binding holding all four or throws,
 * naming the first id it could not find. The root must be a ConstraintLayout, since bind casts it.
 */
package com.zendeno.common.loadingscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.loadingscreen.R;
import com.zendeno.common.loadingscreen.views.LoadingScreenPlateView;
import com.zendeno.common.loadingscreen.views.LoadingScreenTerminalStateView;
import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonSecondaryModal;

public final class FragmentLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingScreenPlateView plate;

  @NonNull
  public final FlatButton primaryAction;

  @NonNull
  public final FlatButtonSecondaryModal secondaryAction;

  @NonNull
  public final LoadingScreenTerminalStateView terminal;

  private FragmentLoadingScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingScreenPlateView plate, @NonNull FlatButton primaryAction,
      @NonNull FlatButtonSecondaryModal secondaryAction,
      @NonNull LoadingScreenTerminalStateView terminal) {
    this.rootView = rootView;
    this.plate = plate;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.terminal = terminal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params while the caller decides on attachment; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingScreenBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. For example, if plate is found but
    // primary_action is not, id still holds R.id.primary_action when the block is left.
    missingId: {
      id = R.id.plate;
      LoadingScreenPlateView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.primary_action;
      FlatButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      FlatButtonSecondaryModal secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.terminal;
      LoadingScreenTerminalStateView terminal = ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      return new FragmentLoadingScreenBinding((ConstraintLayout) rootView, plate, primaryAction,
          secondaryAction, terminal);
    }
    // The resource name, in the form package:id/name, lets the exception message identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
