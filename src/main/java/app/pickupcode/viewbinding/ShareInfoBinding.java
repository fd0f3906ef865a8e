/*
 * Binds an info screen under a ConstraintLayout root with an icon, a title, a description, a close
 * image and a continue button. The inflate overloads build the layout, optionally attach it, and
 * pass it to bind. bind checks the five children in order and builds the binding.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;

import pickupcode.pager.R;

public final class ShareInfoBinding implements ViewBinding {
   public final ImageView close;
   public final FlatButton continueButton;
   public final TextView description;
   public final ImageView icon;
   private final ConstraintLayout rootView;
   public final TextView title;

   private ShareInfoBinding(ConstraintLayout rootView, ImageView close, FlatButton continueButton, TextView description, ImageView icon, TextView title) {
      this.rootView = rootView;
      this.close = close;
      this.continueButton = continueButton;
      this.description = description;
      this.icon = icon;
      this.title = title;
   }

   /**
    * The description field is found by the desc id. Each id is stored before its lookup, so a null
    * result leads to an exception naming it. For example, with close and continue_button present
    * but no desc, the message names desc. The root must be a ConstraintLayout or the cast throws.
    */
   public static ShareInfoBinding bind(View rootView) {
      int id = R.id.close;
      ImageView close = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (close != null) {
         id = R.id.continue_button;
         FlatButton continueButton = (FlatButton)ViewBindings.findChildViewById(rootView, id);
         if (continueButton != null) {
            id = R.id.desc;
            TextView description = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
               id = R.id.icon;
               ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (icon != null) {
                  id = R.id.title;
                  TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (title != null) {
                     return new ShareInfoBinding((ConstraintLayout)rootView, close, continueButton, description, icon, title);
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ShareInfoBinding inflate(LayoutInflater inflater) {
      // A null parent with attach set to false returns a detached tree that the caller must place.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ShareInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates detached so that bind gets the layout root. When attachToParent is true, addView
      // attaches the root and requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_share_info, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
