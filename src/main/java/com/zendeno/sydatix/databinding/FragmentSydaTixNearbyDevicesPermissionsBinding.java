/*
 * Turns a nearby-devices permissions layout into a binding object with five required child views:
 * two SydaTixPermissionsItem rows plus a title, a description and an icon. inflate builds the view
 * tree and passes it to bind. bind searches for each id in a fixed order and constructs the
 * binding only once all five lookups succeed, throwing otherwise.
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
 * Binds fragment_swip_box_nearby_devices_permissions, whose root is a ScrollView; two
 * SydaTixPermissionsItem rows and the header views are all required.
 */
public final class FragmentSydaTixNearbyDevicesPermissionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * bluetooth and bluetoothAccess are the same type, so swapping their ids in the layout would
   * still bind without error.
   */
  @NonNull
  public final SydaTixPermissionsItem bluetooth;

  @NonNull
  public final SydaTixPermissionsItem bluetoothAccess;

  @NonNull
  public final TextView permissionsDesc;

  @NonNull
  public final ImageView permissionsIcon;

  @NonNull
  public final TextView permissionsTitle;

  /**
   * Callers cannot reach this constructor; it takes values that bind has already checked for null.
   */
  private FragmentSydaTixNearbyDevicesPermissionsBinding(@NonNull ScrollView rootView,
      @NonNull SydaTixPermissionsItem bluetooth,
      @NonNull SydaTixPermissionsItem bluetoothAccess, @NonNull TextView permissionsDesc,
      @NonNull ImageView permissionsIcon, @NonNull TextView permissionsTitle) {
    this.rootView = rootView;
    this.bluetooth = bluetooth;
    this.bluetoothAccess = bluetoothAccess;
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
  public static FragmentSydaTixNearbyDevicesPermissionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSydaTixNearbyDevicesPermissionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached even when attachToParent is true, so the value handed to bind
    // is the ScrollView itself rather than parent.
    View root = inflater.inflate(R.layout.fragment_swip_box_nearby_devices_permissions, parent,
        false);
    // parent.addView would throw on a null parent, so setting this flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSydaTixNearbyDevicesPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookup order is bluetooth, bluetooth_access, permissions_desc, permissions_icon,
    // permissions_title; for example, if both icon and title are missing, only permissions_icon is
    // reported.
    missingId: {
      id = R.id.bluetooth;
      SydaTixPermissionsItem bluetooth = ViewBindings.findChildViewById(rootView, id);
      if (bluetooth == null) {
        break missingId;
      }

      id = R.id.bluetooth_access;
      SydaTixPermissionsItem bluetoothAccess = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothAccess == null) {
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

      // The ScrollView cast throws ClassCastException if bind was given a view of another type.
      return new FragmentSydaTixNearbyDevicesPermissionsBinding((ScrollView) rootView, bluetooth,
          bluetoothAccess, permissionsDesc, permissionsIcon, permissionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
