package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendeno.common.views.cells.CellInput;
import com.zendeno.tracking.details.R;

/**
 * Binds a layout whose root is a CellInput with no child lookups.
 */
public final class ListItemDetailsParcelInfoEditableBinding implements ViewBinding {
  @NonNull
  private final CellInput rootView;

  private ListItemDetailsParcelInfoEditableBinding(@NonNull CellInput rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CellInput getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsParcelInfoEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsParcelInfoEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachment, when asked, happens below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_details_parcel_info_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsParcelInfoEditableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a CellInput.
    return new ListItemDetailsParcelInfoEditableBinding((CellInput) rootView);
  }
}
