/*
 * Binds a pager item layout whose FrameLayout root holds one access-code view under the
 * pickup_code id. inflate builds the layout, attaches it by hand when asked, and passes it to
 * bind, which checks the child and wraps the root.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.views.PickUpCodeAccessCodeView;

import pickupcode.pager.R;

public final class PickupCodeAccessCodeItemBinding implements ViewBinding {
   public final PickUpCodeAccessCodeView pickupCodeAccessCodeView;
   public final FrameLayout rootLayout;
   private final FrameLayout rootView;

   private PickupCodeAccessCodeItemBinding(FrameLayout rootView, PickUpCodeAccessCodeView pickupCodeAccessCodeView, FrameLayout rootLayout) {
      this.rootView = rootView;
      this.pickupCodeAccessCodeView = pickupCodeAccessCodeView;
      this.rootLayout = rootLayout;
   }

   /**
    * Throws NullPointerException naming the resource when the child is absent. Casting rootView
    * throws if the root is not a FrameLayout. rootView and rootLayout both hold that same object.
    */
   public static PickupCodeAccessCodeItemBinding bind(View rootView) {
      int id = R.id.pickup_code;
      PickUpCodeAccessCodeView pickupCodeAccessCodeView = (PickUpCodeAccessCodeView)ViewBindings.findChildViewById(rootView, id);
      if (pickupCodeAccessCodeView != null) {
         FrameLayout layout = (FrameLayout)rootView;
         return new PickupCodeAccessCodeItemBinding(layout, pickupCodeAccessCodeView, layout);
      } else {
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static PickupCodeAccessCodeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attach set to false, so the returned view is the layout root. parent must
      // not be null when attachToParent is true.
      View root = inflater.inflate(R.layout.pager_item_pickup_code_accesscode, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return this.rootView;
   }
}
