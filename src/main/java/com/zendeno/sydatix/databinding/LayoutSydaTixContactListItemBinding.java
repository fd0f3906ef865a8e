/*
 * Binds layout_swip_box_contact_list_item, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate therefore requires a
 * parent, attaches the views to it and binds against that parent, so getRoot returns the parent
 * itself. bind checks five required views by id and fails on the first missing one.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.sydatix.R;

public final class LayoutSydaTixContactListItemBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were inflated into, not a
   * type fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView phoneHeader;

  @NonNull
  public final ImageView phoneImage;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final View topDivider;

  private LayoutSydaTixContactListItemBinding(@NonNull View rootView,
      @NonNull View bottomDivider, @NonNull TextView phoneHeader, @NonNull ImageView phoneImage,
      @NonNull TextView phoneNumber, @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.phoneHeader = phoneHeader;
    this.phoneImage = phoneImage;
    this.phoneNumber = phoneNumber;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSydaTixContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time despite @NonNull, because the views are attached to parent and then read
    // from it; a null parent throws NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so no
    // separate addView follows.
    inflater.inflate(R.layout.layout_swip_box_contact_list_item, parent);
    // Binds against parent rather than the inflate result, since parent now holds the views.
    return bind(parent);
  }

  @NonNull
  public static LayoutSydaTixContactListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order bottom_divider, phone_header, phone_image, phone_number, top_divider decides
    // which id is reported when several are missing; with phone_image and top_divider both absent,
    // phone_image is named.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.phone_header;
      TextView phoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (phoneHeader == null) {
        break missingId;
      }

      id = R.id.phone_image;
      ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // No cast is needed: rootView is stored as given.
      return new LayoutSydaTixContactListItemBinding(rootView, bottomDivider, phoneHeader,
          phoneImage, phoneNumber, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
