/*
 * Binds the title, description and icon of the toast bar layout as typed fields. inflate puts the
 * layout's children into the given parent and binds against that parent, so getRoot returns it.
 * bind can run alone on a parent that already contains the children. It looks each one up by id
 * and throws a NullPointerException naming the first it cannot find.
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
 * Binding for view_toast_bar, a merge layout: its children are inflated straight into the
 * ToastBar, which then acts as the root.
 */
public final class ViewToastBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ViewToastBarBinding(@NonNull View rootView, @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The children cannot be inflated without a container, so a null parent fails here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent attaches the children at once; no separate addView call is needed.
    inflater.inflate(R.layout.view_toast_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewToastBarBinding bind(@NonNull View rootView) {
    // Records which id is being looked up, so the error names the absent child.
    int id;
    // Stops at the first absent child; the thrown message carries that child's resource name.
    missingId: {
      // The checks run description, icon, title; only the first view that is absent is reported.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewToastBarBinding(rootView, description, icon, title);
    }
    // getResourceName gives the qualified form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
