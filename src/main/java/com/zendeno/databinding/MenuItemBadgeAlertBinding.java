/*
 * Binds menu_item_badge_alert by inflating it straight into a given parent and then treating that
 * parent as the root, so getRoot returns the parent rather than a view of the layout's own.
 */
package com.zendeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.R;

public final class MenuItemBadgeAlertBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View menuItemBadge;

  private MenuItemBadgeAlertBinding(@NonNull View rootView, @NonNull View menuItemBadge) {
    this.rootView = rootView;
    this.menuItemBadge = menuItemBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBadgeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added to it and have no root of their own.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so the new view is reached
    // only through the bind lookup below.
    inflater.inflate(R.layout.menu_item_badge_alert, parent);
    return bind(parent);
  }

  @NonNull
  public static MenuItemBadgeAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.menuItemBadge;
      View menuItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuItemBadge == null) {
        break missingId;
      }

      // rootView may be any View; only the badge child has to exist.
      return new MenuItemBadgeAlertBinding(rootView, menuItemBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
