/*
 * Gives typed access to the icon, title and subtitle of the empty-state layout. inflate places the
 * layout's children directly inside the supplied parent and binds against it, which makes that
 * parent the binding's root. bind is also usable on its own for a parent already holding those
 * children. Each child is found by id; the first one not found stops binding with a
 * NullPointerException whose message carries its resource name.
 */
package com.zendeno.common.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.R;

/**
 * Binding for view_simple_empty_state, a merge layout: its children are inflated straight into the
 * SimpleEmptyStateView, which then acts as the root.
 */
public final class ViewSimpleEmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateSubtitle;

  @NonNull
  public final TextView emptyStateTitle;

  private ViewSimpleEmptyStateBinding(@NonNull View rootView, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateSubtitle, @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateSubtitle = emptyStateSubtitle;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Children of this layout need a container to attach to, so null is refused here whatever the
    // annotation says.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are added to the parent, which is why bind receives the parent rather than a
    // view from the layout.
    inflater.inflate(R.layout.view_simple_empty_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleEmptyStateBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the message after a break refers to the view that failed.
    int id;
    // Stops at the first absent child; the thrown message carries that child's resource name.
    missingId: {
      // Lookups run icon, then subtitle, then title; when several are absent, only the first of
      // these is reported.
      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_subtitle;
      TextView emptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      return new ViewSimpleEmptyStateBinding(rootView, emptyStateIcon, emptyStateSubtitle,
          emptyStateTitle);
    }
    // getResourceName returns a name such as package:id/empty_state_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
