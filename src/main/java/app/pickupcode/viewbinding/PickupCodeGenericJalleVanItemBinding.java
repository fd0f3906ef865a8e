/*
 * Binds a pager item whose FrameLayout root wraps one generic parcel-box view stored under the
 * pickup_code id. Both inflate overloads end in bind. bind checks that child, casts the root, and
 * sets rootView and rootLayout to the same FrameLayout.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.views.PickupCodeGenericJalleVanView;

import pickupcode.pager.R;

public final class PickupCodeGenericJalleVanItemBinding implements ViewBinding {
   public final PickupCodeGenericJalleVanView genericJalleVanView;
   public final FrameLayout rootLayout;
   private final FrameLayout rootView;

   private PickupCodeGenericJalleVanItemBinding(FrameLayout rootView, PickupCodeGenericJalleVanView genericJalleVanView, FrameLayout rootLayout) {
      this.rootView = rootView;
      this.genericJalleVanView = genericJalleVanView;
      this.rootLayout = rootLayout;
   }

   /**
    * Throws NullPointerException naming the resource when the child is absent. Casting a root that
    * is not a FrameLayout throws ClassCastException.
    */
   public static PickupCodeGenericJalleVanItemBinding bind(View rootView) {
      int id = R.id.pickup_code;
      PickupCodeGenericJalleVanView genericJalleVanView = (PickupCodeGenericJalleVanView)ViewBindings.findChildViewById(rootView, id);
      if (genericJalleVanView != null) {
         FrameLayout layout = (FrameLayout)rootView;
         return new PickupCodeGenericJalleVanItemBinding(layout, genericJalleVanView, layout);
      } else {
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static PickupCodeGenericJalleVanItemBinding inflate(LayoutInflater inflater) {
      // A null parent with attach set to false leaves the item detached, for the caller to add.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static PickupCodeGenericJalleVanItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach stays false here, so the returned view is the item root. When attachToParent is
      // true, the root is then added with addView, which needs a non-null parent.
      View root = inflater.inflate(R.layout.pager_item_pickup_code_generic_parcel_box, parent, false);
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
