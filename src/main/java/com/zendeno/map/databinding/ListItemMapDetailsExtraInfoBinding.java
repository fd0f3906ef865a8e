/*
 * Binds the list_item_map_details_extra_info layout, a LinearLayout root wrapping one TextView.
 * inflate() creates it and passes it to bind(). bind() finds extra_info by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

public final class ListItemMapDetailsExtraInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraInfo;

  private ListItemMapDetailsExtraInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extraInfo) {
    this.rootView = rootView;
    this.extraInfo = extraInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsExtraInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. attachToParent true adds the view next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_map_details_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsExtraInfoBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always reports extra_info.
    missingId: {
      id = R.id.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails this cast with ClassCastException.
      return new ListItemMapDetailsExtraInfoBinding((LinearLayout) rootView, extraInfo);
    }
    // getResourceName turns id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
