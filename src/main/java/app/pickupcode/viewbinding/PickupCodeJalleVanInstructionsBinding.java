/*
 * Binds an instruction layout showing two labeled PIN values, an instruction text, dividers, a
 * tracking name and a share image. Instances come only from bind on an existing tree. bind
 * resolves the ten children in order and throws for the first one absent, and the root stays a
 * plain View.
 */
package app.pickupcode.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pickupcode.pager.R;

public final class PickupCodeJalleVanInstructionsBinding implements ViewBinding {
   /**
    * The three divider fields are plain Views, so any view type under those ids passes bind.
    */
   public final View divider;
   public final View dividerHeader;
   public final View dividerInstruction;
   public final TextView jallevanPickupInstruction;
   public final TextView pin1;
   public final TextView pin1Label;
   public final TextView pin2;
   public final TextView pin2Label;
   private final View rootView;
   /**
    * Declared as ImageView, so the cast in bind accepts an ImageView or any subclass of it, such
    * as ImageButton, under the share id.
    */
   public final ImageView share;
   public final TextView trackingName;

   private PickupCodeJalleVanInstructionsBinding(View rootView, View divider, View dividerHeader, View dividerInstruction, TextView jallevanPickupInstruction, TextView pin1, TextView pin1Label, TextView pin2, TextView pin2Label, ImageView share, TextView trackingName) {
      this.rootView = rootView;
      this.divider = divider;
      this.dividerHeader = dividerHeader;
      this.dividerInstruction = dividerInstruction;
      this.jallevanPickupInstruction = jallevanPickupInstruction;
      this.pin1 = pin1;
      this.pin1Label = pin1Label;
      this.pin2 = pin2;
      this.pin2Label = pin2Label;
      this.share = share;
      this.trackingName = trackingName;
   }

   /**
    * The id variable is set before each lookup, so the exception always names the first null
    * child. For example, with every view present up to pin2 but no pin2_label, the message names
    * pin2_label. The casts to TextView and ImageView throw ClassCastException on a mismatched view
    * type.
    */
   public static PickupCodeJalleVanInstructionsBinding bind(View rootView) {
      int id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
         id = R.id.divider_header;
         View dividerHeader = ViewBindings.findChildViewById(rootView, id);
         if (dividerHeader != null) {
            id = R.id.divider_instruction;
            View dividerInstruction = ViewBindings.findChildViewById(rootView, id);
            if (dividerInstruction != null) {
               id = R.id.jallevan_pickup_instruction;
               TextView jallevanPickupInstruction = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (jallevanPickupInstruction != null) {
                  id = R.id.pin1;
                  TextView pin1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (pin1 != null) {
                     id = R.id.pin1_label;
                     TextView pin1Label = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (pin1Label != null) {
                        id = R.id.pin2;
                        TextView pin2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (pin2 != null) {
                           id = R.id.pin2_label;
                           TextView pin2Label = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (pin2Label != null) {
                              id = R.id.share;
                              ImageView share = (ImageView)ViewBindings.findChildViewById(rootView, id);
                              if (share != null) {
                                 id = R.id.tracking_name;
                                 TextView trackingName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if (trackingName != null) {
                                    // The argument order must match the constructor, where each
                                    // pin value comes before its label. Swapping pin1 and
                                    // pin1Label here would mislabel the fields without any error,
                                    // since both are TextViews.
                                    return new PickupCodeJalleVanInstructionsBinding(rootView, divider, dividerHeader, dividerInstruction, jallevanPickupInstruction, pin1, pin1Label, pin2, pin2Label, share, trackingName);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a null lookup, and id then holds that lookup's id.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }
}
