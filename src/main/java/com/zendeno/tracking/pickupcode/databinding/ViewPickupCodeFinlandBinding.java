/*
 * Binds the seven views of the view_pickup_code_finland layout to final typed fields. inflate adds
 * the layout under a caller-supplied parent and hands that parent to bind, while bind alone works
 * on any tree that already holds the views. bind checks the seven ids one after another and
 * constructs the binding only if none is missing; otherwise it throws a NullPointerException with
 * the resource name of the first missing id.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.R;

public final class ViewPickupCodeFinlandBinding implements ViewBinding {
  /**
   * Returned by getRoot; when created through inflate this is the parent argument.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView itemId;

  @NonNull
  public final ImageView itemIdBarcode;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView shelfId;

  @NonNull
  public final TextView trackingName;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ViewPickupCodeFinlandBinding(@NonNull View rootView, @NonNull TextView idLevel,
      @NonNull TextView idTitle, @NonNull TextView itemId, @NonNull ImageView itemIdBarcode,
      @NonNull ImageButton share, @NonNull TextView shelfId, @NonNull TextView trackingName) {
    this.rootView = rootView;
    this.idLevel = idLevel;
    this.idTitle = idTitle;
    this.itemId = itemId;
    this.itemIdBarcode = itemIdBarcode;
    this.share = share;
    this.shelfId = shelfId;
    this.trackingName = trackingName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickupCodeFinlandBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards Java callers, for whom @NonNull is only a hint; a null parent fails here with message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent rather than returning a separate root, which is why
    // bind is given parent.
    inflater.inflate(R.layout.view_pickup_code_finland, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickupCodeFinlandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.id_level;
      TextView idLevel = ViewBindings.findChildViewById(rootView, id);
      if (idLevel == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.item_id;
      TextView itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.item_id_barcode;
      ImageView itemIdBarcode = ViewBindings.findChildViewById(rootView, id);
      if (itemIdBarcode == null) {
        break missingId;
      }

      // The result is cast to ImageButton at this assignment, so a view with this id of an
      // unrelated class throws ClassCastException.
      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shelf_id;
      TextView shelfId = ViewBindings.findChildViewById(rootView, id);
      if (shelfId == null) {
        break missingId;
      }

      id = R.id.tracking_name;
      TextView trackingName = ViewBindings.findChildViewById(rootView, id);
      if (trackingName == null) {
        break missingId;
      }

      return new ViewPickupCodeFinlandBinding(rootView, idLevel, idTitle, itemId, itemIdBarcode,
          share, shelfId, trackingName);
    }
    // If, say, id_level and id_title exist but item_id does not, the block exits with id equal to
    // R.id.item_id and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
