/*
 * Binds a layout for an item-id style code and gives typed access to its seven children. inflate
 * places the layout's views inside the given parent and binds on that parent, so getRoot returns
 * the parent. bind walks the child ids in a fixed order and fails on the first one that is absent.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pickupcode.pager.R;

public final class PickupCodeFinlandViewBinding implements ViewBinding {
   public final TextView idLevel;
   public final TextView idTitle;
   public final TextView itemId;
   public final ImageView itemIdBarcode;
   private final View rootView;
   public final ImageButton share;
   public final TextView shelfId;
   public final TextView trackingName;

   private PickupCodeFinlandViewBinding(View rootView, TextView idLevel, TextView idTitle, TextView itemId, ImageView itemIdBarcode, ImageButton share, TextView shelfId, TextView trackingName) {
      this.rootView = rootView;
      this.idLevel = idLevel;
      this.idTitle = idTitle;
      this.itemId = itemId;
      this.itemIdBarcode = itemIdBarcode;
      this.share = share;
      this.shelfId = shelfId;
      this.trackingName = trackingName;
   }

   /**
    * The shared id variable is updated before each lookup, so the exception names the first null
    * child. For example, a layout that lacks shelf_id but has the five earlier views reports
    * shelf_id.
    */
   public static PickupCodeFinlandViewBinding bind(View rootView) {
      int id = R.id.id_level;
      TextView idLevel = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (idLevel != null) {
         id = R.id.id_title;
         TextView idTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (idTitle != null) {
            id = R.id.item_id;
            TextView itemId = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (itemId != null) {
               id = R.id.item_id_barcode;
               ImageView itemIdBarcode = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (itemIdBarcode != null) {
                  // The lookup searches only under the rootView given to bind, so this share id
                  // matches only a view in that tree.
                  id = R.id.share;
                  ImageButton share = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                  if (share != null) {
                     id = R.id.shelf_id;
                     TextView shelfId = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (shelfId != null) {
                        id = R.id.tracking_name;
                        TextView trackingName = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (trackingName != null) {
                           return new PickupCodeFinlandViewBinding(rootView, idLevel, idTitle, itemId, itemIdBarcode, share, shelfId, trackingName);
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PickupCodeFinlandViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // Rejects a null parent with a NullPointerException whose message is parent, because the
      // views are inflated into it and then found there.
      if (parent != null) {
         // Because the root passed here is not null, the two-argument inflate attaches the
         // inflated views to parent.
         inflater.inflate(R.layout.view_pickup_code_finland, parent);
         return bind(parent);
      } else {
         throw new NullPointerException("parent");
      }
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
