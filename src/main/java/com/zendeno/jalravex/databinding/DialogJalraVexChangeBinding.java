/*
 * Binds the two icon cells of a dialog layout whose root is a FrameLayout, giving callers typed
 * fields for the cancel and change cells. inflate creates the view tree, and bind looks up each
 * cell by id. If either cell is absent, bind throws instead of returning a partly filled binding.
 */
package com.zendeno.jalravex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DialogIconCell;
import com.zendeno.jalravex.R;

public final class DialogJalraVexChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DialogIconCell cancel;

  @NonNull
  public final DialogIconCell change;

  private DialogJalraVexChangeBinding(@NonNull FrameLayout rootView,
      @NonNull DialogIconCell cancel, @NonNull DialogIconCell change) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.change = change;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJalraVexChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJalraVexChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards. When attachToParent is true,
    // the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_return_pickup_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJalraVexChangeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the view that was
    // not found, and the exception message carries that resource name. The root is cast to
    // FrameLayout only after both cells are found.
    missingId: {
      id = R.id.cancel;
      DialogIconCell cancel = (DialogIconCell) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.change;
      DialogIconCell change = (DialogIconCell) ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      return new DialogJalraVexChangeBinding((FrameLayout) rootView, cancel, change);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
