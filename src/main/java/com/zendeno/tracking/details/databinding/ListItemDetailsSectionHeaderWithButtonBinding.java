/*
 * Wraps the section header that pairs a SubHeading1 title with an info ImageView inside a
 * FrameLayout root. The inflate overloads inflate the layout and hand its root to bind, which
 * looks up info_button and then title and throws a NullPointerException naming the first one
 * missing.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.headers.SubHeading1;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsSectionHeaderWithButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final SubHeading1 title;

  private ListItemDetailsSectionHeaderWithButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView infoButton, @NonNull SubHeading1 title) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailsSectionHeaderWithButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsSectionHeaderWithButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the FrameLayout root is returned instead of parent; attaching happens
    // below only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_details_section_header_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsSectionHeaderWithButtonBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Order decides what is reported: with both children absent, the break after info_button
    // leaves id there, so only info_button appears in the message.
    missingId: {
      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.title;
      SubHeading1 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is of another type.
      return new ListItemDetailsSectionHeaderWithButtonBinding((FrameLayout) rootView, infoButton,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
