/*
 * Binds a parcel-box layout with four text children. inflate places the views into a required
 * parent and binds on it, so getRoot returns that parent. bind fails on the first child it cannot
 * find.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pickupcode.pager.R;

public final class PickupCodeGenericJalleVanViewBinding implements ViewBinding {
   public final TextView code;
   public final TextView idLevel;
   private final View rootView;
   public final TextView title;
   public final TextView trackingName;

   private PickupCodeGenericJalleVanViewBinding(View rootView, TextView code, TextView idLevel, TextView title, TextView trackingName) {
      this.rootView = rootView;
      this.code = code;
      this.idLevel = idLevel;
      this.title = title;
      this.trackingName = trackingName;
   }

   public static PickupCodeGenericJalleVanViewBinding bind(View rootView) {
      // The id variable tracks the current lookup, so the exception names the first missing view.
      // With code and id_level present but title absent, the message names title.
      int id = R.id.code;
      TextView code = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (code != null) {
         id = R.id.id_level;
         TextView idLevel = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (idLevel != null) {
            id = R.id.title;
            TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
               id = R.id.tracking_name;
               TextView trackingName = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (trackingName != null) {
                  return new PickupCodeGenericJalleVanViewBinding(rootView, code, idLevel, title, trackingName);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PickupCodeGenericJalleVanViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // A null parent throws NullPointerException with the message parent before anything is
      // inflated. Otherwise the two-argument inflate attaches the views to parent.
      if (parent != null) {
         inflater.inflate(R.layout.view_pickup_code_generic_parcel_box, parent);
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
