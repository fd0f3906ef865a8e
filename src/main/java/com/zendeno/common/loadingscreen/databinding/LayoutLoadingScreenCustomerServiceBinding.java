/*
 * Binds the customer-service layout's icon, number and title views to typed fields. The layout is
 * inflated directly into the caller's parent, and that parent then serves as the binding's root,
 * so bind searches the parent for the three ids.
 */
package com.zendeno.common.loadingscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.loadingscreen.R;

public final class LayoutLoadingScreenCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  private LayoutLoadingScreenCustomerServiceBinding(@NonNull View rootView,
      @NonNull ImageView icon, @NonNull TextView number, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.number = number;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingScreenCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check turns a null parent into a NullPointerException naming the argument,
    // before inflation runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, and its return value is ignored
    // because the root here is the parent itself.
    inflater.inflate(R.layout.layout_loading_screen_customer_service, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLoadingScreenCustomerServiceBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Ids are looked up in the order icon, number, title; the first missing one breaks out of the
    // block with its id kept for the message below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutLoadingScreenCustomerServiceBinding(rootView, icon, number, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
