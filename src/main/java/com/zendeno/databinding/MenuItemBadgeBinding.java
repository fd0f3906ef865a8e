/*
 * Adds the menu_item_badge layout to a parent and binds the ImageView with ID menuItemBadge found
 * in it; the parent itself serves as the root view.
 */
package com.zendeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.R;

public final class MenuItemBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView menuItemBadge;

  private MenuItemBadgeBinding(@NonNull View rootView, @NonNull ImageView menuItemBadge) {
    this.rootView = rootView;
    this.menuItemBadge = menuItemBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating attaches the layout under parent, so calling this twice on one parent adds two
    // badges.
    inflater.inflate(R.layout.menu_item_badge, parent);
    return bind(parent);
  }

  @NonNull
  public static MenuItemBadgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.menuItemBadge;
      // The lookup is typed to ImageView, so a view with this ID of another class throws
      // ClassCastException here; if parent already holds another view with the same ID, that one
      // may be returned.
      ImageView menuItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuItemBadge == null) {
        break missingId;
      }

      return new MenuItemBadgeBinding(rootView, menuItemBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
