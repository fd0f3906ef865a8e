/*
 * Binds a permission dialog layout whose FrameLayout root holds two DialogIconCell entries,
 * exposed as createSysaLor and removeSysaLor. inflate loads
 * fragment_collect_code_permission_dialog and passes the root to bind. bind resolves both cells
 * before it builds the binding through the private constructor; a missing cell ends in a
 * NullPointerException naming its id.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DialogIconCell;
import com.zendeno.tracking.pickupcode.R;

@SuppressWarnings("CanBeFinal")
public final class FragmentSysaLorPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DialogIconCell createSysaLor;

  @NonNull
  public final DialogIconCell removeSysaLor;

  private FragmentSysaLorPermissionDialogBinding(@NonNull FrameLayout rootView,
      @NonNull DialogIconCell createSysaLor, @NonNull DialogIconCell removeSysaLor) {
    this.rootView = rootView;
    this.createSysaLor = createSysaLor;
    this.removeSysaLor = removeSysaLor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSysaLorPermissionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSysaLorPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and ids use the collect_code names, while the fields keep the SysaLor names. The
    // parent only supplies layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_collect_code_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSysaLorPermissionDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // createSysaLor is checked before removeSysaLor, so if both are absent only
    // create_collect_code is named.
    missingId: {
      id = R.id.create_collect_code;
      DialogIconCell createSysaLor = ViewBindings.findChildViewById(rootView, id);
      if (createSysaLor == null) {
        break missingId;
      }

      id = R.id.remove_collect_code;
      DialogIconCell removeSysaLor = ViewBindings.findChildViewById(rootView, id);
      if (removeSysaLor == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentSysaLorPermissionDialogBinding((FrameLayout) rootView,
          createSysaLor, removeSysaLor);
    }
    // id still holds whichever lookup broke out of the block, so its resource name identifies the
    // missing cell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
