/*
 * Binds the views of layout fragment_swip_box_permissions. inflate builds the view tree and hands
 * it to bind, which collects six required views below a ScrollView root or throws on the first
 * that is absent. The three permission rows are bound as whole SydaTixPermissionsItem objects, so
 * the views inside each row are not reached through this class. Callers keep the returned object
 * and read its public final fields.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.sydatix.R;
import com.zendeno.sydatix.ui.SydaTixPermissionsItem;

/**
 * Holds the views of fragment_swip_box_permissions; the three permission rows are
 * SydaTixPermissionsItem instances found by id under a ScrollView root.
 */
public final class FragmentSydaTixPermissionsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SydaTixPermissionsItem bluetooth;

  @NonNull
  public final SydaTixPermissionsItem locationAccess;

  @NonNull
  public final SydaTixPermissionsItem locationServices;

  @NonNull
  public final TextView permissionsDesc;

  @NonNull
  public final ImageView permissionsIcon;

  @NonNull
  public final TextView permissionsTitle;

  private FragmentSydaTixPermissionsBinding(@NonNull ScrollView rootView,
      @NonNull SydaTixPermissionsItem bluetooth, @NonNull SydaTixPermissionsItem locationAccess,
      @NonNull SydaTixPermissionsItem locationServices, @NonNull TextView permissionsDesc,
      @NonNull ImageView permissionsIcon, @NonNull TextView permissionsTitle) {
    this.rootView = rootView;
    this.bluetooth = bluetooth;
    this.locationAccess = locationAccess;
    this.locationServices = locationServices;
    this.permissionsDesc = permissionsDesc;
    this.permissionsIcon = permissionsIcon;
    this.permissionsTitle = permissionsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSydaTixPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater,
    // so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.fragment_swip_box_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run bluetooth, location_access, location_services, then the three header views; if
    // location_access and permissions_icon are both missing, only location_access is reported.
    missingId: {
      id = R.id.bluetooth;
      // findChildViewById returns null rather than throwing when no view has the id; its generic
      // result takes the declared type, so a view of another class under this id fails here with
      // ClassCastException, not with the message below.
      SydaTixPermissionsItem bluetooth = ViewBindings.findChildViewById(rootView, id);
      if (bluetooth == null) {
        break missingId;
      }

      id = R.id.location_access;
      SydaTixPermissionsItem locationAccess = ViewBindings.findChildViewById(rootView, id);
      if (locationAccess == null) {
        break missingId;
      }

      id = R.id.location_services;
      SydaTixPermissionsItem locationServices = ViewBindings.findChildViewById(rootView, id);
      if (locationServices == null) {
        break missingId;
      }

      id = R.id.permissions_desc;
      TextView permissionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionsDesc == null) {
        break missingId;
      }

      id = R.id.permissions_icon;
      ImageView permissionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionsIcon == null) {
        break missingId;
      }

      id = R.id.permissions_title;
      TextView permissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionsTitle == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException when rootView is any other container.
      return new FragmentSydaTixPermissionsBinding((ScrollView) rootView, bluetooth,
          locationAccess, locationServices, permissionsDesc, permissionsIcon, permissionsTitle);
    }
    // id still holds the value set just before the failed lookup, turned into a readable resource
    // name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
