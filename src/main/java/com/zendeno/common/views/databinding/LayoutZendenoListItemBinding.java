/*
 * Holds typed references to the subtitle, text and icon views of the list item layout. inflate
 * adds the layout's children straight into the given parent and then binds with that parent, so
 * getRoot returns the parent itself. bind can also be called on a parent that already holds those
 * children. It looks each child up by id and throws a NullPointerException naming the first one it
 * cannot find.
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
 * Binding for layout_zendeno_list_item, a merge layout: its children are inflated straight into the
 * ZendeNoListItem, which then acts as the root.
 */
public final class LayoutZendenoListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonSubtitle;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView icon;

  private LayoutZendenoListItemBinding(@NonNull View rootView, @NonNull TextView buttonSubtitle, @NonNull TextView buttonText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.buttonSubtitle = buttonSubtitle;
    this.buttonText = buttonText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZendenoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no root view of its own, so a parent is needed to hold its children; a null
    // parent is rejected here even though the parameter is marked non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // When a parent is given, inflate attaches the children to it directly, and bind then searches
    // that same parent.
    inflater.inflate(R.layout.layout_zendeno_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutZendenoListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the child being looked up, so after a break it names the view that was
    // absent.
    int id;
    // Stops at the first absent child; the thrown message carries that child's resource name.
    missingId: {
      id = R.id.button_subtitle;
      TextView buttonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtitle == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new LayoutZendenoListItemBinding(rootView, buttonSubtitle, buttonText, icon);
    }
    // getResourceName gives the full name in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
