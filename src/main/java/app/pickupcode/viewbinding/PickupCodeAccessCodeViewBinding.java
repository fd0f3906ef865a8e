/*
 * Binds a code-display layout whose views are inflated straight into a parent supplied by the
 * caller, and gives typed access to its nine children. inflate adds the views to the parent and
 * then binds against that parent, so getRoot returns the parent, not a new view. bind resolves
 * every child by id and fails as soon as one is absent.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pickupcode.pager.R;

public final class PickupCodeAccessCodeViewBinding implements ViewBinding {
   public final TextView code;
   public final ImageView codeBarcode;
   public final View codeDivider;
   /**
    * Holds Compose content inside this View-based layout. The binding only looks the view up and
    * never sets its content.
    */
   public final ComposeView codeQr;
   public final FrameLayout codeQrContainer;
   public final TextView pickupCodeDescription;
   /**
    * Private and reached through getRoot. It holds whatever view bind received, which is the
    * parent when the binding comes from inflate.
    */
   private final View rootView;
   public final ImageButton share;
   public final TextView title;
   public final TextView trackingName;

   private PickupCodeAccessCodeViewBinding(View rootView, TextView code, ImageView codeBarcode, View codeDivider, ComposeView codeQr, FrameLayout codeQrContainer, TextView pickupCodeDescription, ImageButton share, TextView title, TextView trackingName) {
      this.rootView = rootView;
      this.code = code;
      this.codeBarcode = codeBarcode;
      this.codeDivider = codeDivider;
      this.codeQr = codeQr;
      this.codeQrContainer = codeQrContainer;
      this.pickupCodeDescription = pickupCodeDescription;
      this.share = share;
      this.title = title;
      this.trackingName = trackingName;
   }

   /**
    * Children are looked up in a fixed order. Each id is written into the shared id variable
    * before its lookup, so a null result falls through the nested checks and the exception names
    * the first absent view. For example, if code_qr is missing, the message ends with that
    * resource's name. The casts throw ClassCastException when a view with a matching id has
    * another type.
    */
   public static PickupCodeAccessCodeViewBinding bind(View rootView) {
      int id = R.id.code;
      TextView code = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (code != null) {
         id = R.id.code_barcode;
         ImageView codeBarcode = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (codeBarcode != null) {
            id = R.id.code_divider;
            View codeDivider = ViewBindings.findChildViewById(rootView, id);
            if (codeDivider != null) {
               id = R.id.code_qr;
               ComposeView codeQr = (ComposeView)ViewBindings.findChildViewById(rootView, id);
               if (codeQr != null) {
                  id = R.id.code_qr_container;
                  FrameLayout codeQrContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                  if (codeQrContainer != null) {
                     id = R.id.pickup_code_description;
                     TextView pickupCodeDescription = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (pickupCodeDescription != null) {
                        id = R.id.share;
                        ImageButton share = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                        if (share != null) {
                           id = R.id.title;
                           TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (title != null) {
                              id = R.id.tracking_name;
                              TextView trackingName = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (trackingName != null) {
                                 return new PickupCodeAccessCodeViewBinding(rootView, code, codeBarcode, codeDivider, codeQr, codeQrContainer, pickupCodeDescription, share, title, trackingName);
                              }
                           }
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

   public static PickupCodeAccessCodeViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // A null parent is rejected up front with a NullPointerException whose message is parent,
      // because the views are inflated into it and then looked up there.
      if (parent != null) {
         inflater.inflate(R.layout.view_pickup_code_access_code, parent);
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
