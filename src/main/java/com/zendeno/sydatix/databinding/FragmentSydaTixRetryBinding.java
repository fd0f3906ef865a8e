/*
 * Binds fragment_swip_box_retry, a layout with a ConstraintLayout root holding two required views:
 * an error display and a retry button. inflate creates the tree and passes it to bind. bind looks
 * up both views by id and builds the binding, or throws naming the first one missing.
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

public final class FragmentSydaTixRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullScreenTextWithIconView errorInfo;

  @NonNull
  public final FlatButton retryButton;

  private FragmentSydaTixRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullScreenTextWithIconView errorInfo, @NonNull FlatButton retryButton) {
    this.rootView = rootView;
    this.errorInfo = errorInfo;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSydaTixRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so when attachToParent is true the root is added here,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_swip_box_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixRetryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // error_info is checked before retry_button, so when both are missing the message names
    // error_info.
    missingId: {
      id = R.id.error_info;
      FullScreenTextWithIconView errorInfo = ViewBindings.findChildViewById(rootView, id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.retry_button;
      FlatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentSydaTixRetryBinding((ConstraintLayout) rootView, errorInfo, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
