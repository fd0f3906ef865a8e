/*
 * Ties the date and time views of list_item_map_details_mailbox_time_row to typed fields.
 * Inflating and binding share one path: each inflate overload ends in bind, which finds date then
 * time under the root and throws for the first that is absent.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.map.R;

/**
 * View binding of list_item_map_details_mailbox_time_row.xml, in the form of the checked-in bindings beside it.
 */
public final class ListItemMapDetailsMailboxTimeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  private ListItemMapDetailsMailboxTimeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsMailboxTimeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsMailboxTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; the root is
    // attached only by the addView below. With a null parent and attachToParent true, addView
    // fails.
    View root = inflater.inflate(R.layout.list_item_map_details_mailbox_time_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsMailboxTimeRowBinding bind(@NonNull View rootView) {
    // id always holds the id of the view being looked up, so after a break it identifies the
    // missing one.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ListItemMapDetailsMailboxTimeRowBinding((LinearLayout) rootView, date, time);
    }
    // Reports the missing view by resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
