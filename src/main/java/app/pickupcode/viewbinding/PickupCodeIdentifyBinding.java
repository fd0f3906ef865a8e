/*
 * Binds an identification layout with a code text, a Compose drawable, a frame container, labels,
 * an identify button and two image buttons. Instances come only from bind, which takes an existing
 * view tree that must contain all eleven children. bind checks them in a fixed order and throws
 * for the first one absent.
 */
package app.pickupcode.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButtonPlateless;

import pickupcode.pager.R;

public final class PickupCodeIdentifyBinding implements ViewBinding {
   public final TextView aviCode;
   /**
    * A Space view. The binding only exposes it and never sets its size.
    */
   public final Space aviCodeBottomMargin;
   public final TextView boldTitle;
   public final ImageButton cleveronTutorialButton;
   public final FrameLayout codeContainer;
   /**
    * A ComposeView found by the code_drawable id, separate from the codeContainer frame that is
    * looked up just before it.
    */
   public final ComposeView codeDrawable;
   public final TextView idLevel;
   public final TextView identifiedWith;
   /**
    * Typed as the custom FlatButtonPlateless, so the view under identify_button must be that class
    * or the cast in bind throws.
    */
   public final FlatButtonPlateless identifyButton;
   private final View rootView;
   public final ImageButton share;
   public final TextView trackingName;

   private PickupCodeIdentifyBinding(View rootView, TextView aviCode, Space aviCodeBottomMargin, TextView boldTitle, ImageButton cleveronTutorialButton, FrameLayout codeContainer, ComposeView codeDrawable, TextView idLevel, TextView identifiedWith, FlatButtonPlateless identifyButton, ImageButton share, TextView trackingName) {
      this.rootView = rootView;
      this.aviCode = aviCode;
      this.aviCodeBottomMargin = aviCodeBottomMargin;
      this.boldTitle = boldTitle;
      this.cleveronTutorialButton = cleveronTutorialButton;
      this.codeContainer = codeContainer;
      this.codeDrawable = codeDrawable;
      this.idLevel = idLevel;
      this.identifiedWith = identifiedWith;
      this.identifyButton = identifyButton;
      this.share = share;
      this.trackingName = trackingName;
   }

   /**
    * The eleven lookups run in order from avi_code to tracking_name, and each stores its id first,
    * so a null result skips to the exception with that id. For example, if identify_button is the
    * first absent view, the message ends with its resource name. rootView is never cast, so any
    * View type can be the root.
    */
   public static PickupCodeIdentifyBinding bind(View rootView) {
      int id = R.id.avi_code;
      TextView aviCode = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (aviCode != null) {
         id = R.id.avi_code_bottom_margin;
         Space aviCodeBottomMargin = (Space)ViewBindings.findChildViewById(rootView, id);
         if (aviCodeBottomMargin != null) {
            id = R.id.bold_title;
            TextView boldTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (boldTitle != null) {
               id = R.id.cleveron_tutorial_button;
               ImageButton cleveronTutorialButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
               if (cleveronTutorialButton != null) {
                  id = R.id.code_container;
                  FrameLayout codeContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                  if (codeContainer != null) {
                     id = R.id.code_drawable;
                     ComposeView codeDrawable = (ComposeView)ViewBindings.findChildViewById(rootView, id);
                     if (codeDrawable != null) {
                        id = R.id.id_level;
                        TextView idLevel = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (idLevel != null) {
                           id = R.id.identified_with;
                           TextView identifiedWith = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (identifiedWith != null) {
                              id = R.id.identify_button;
                              FlatButtonPlateless identifyButton = (FlatButtonPlateless)ViewBindings.findChildViewById(rootView, id);
                              if (identifyButton != null) {
                                 id = R.id.share;
                                 ImageButton share = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                 if (share != null) {
                                    id = R.id.tracking_name;
                                    TextView trackingName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (trackingName != null) {
                                       return new PickupCodeIdentifyBinding(rootView, aviCode, aviCodeBottomMargin, boldTitle, cleveronTutorialButton, codeContainer, codeDrawable, idLevel, identifiedWith, identifyButton, share, trackingName);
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
      }

      // getResourceName turns the stored integer id back into its resource name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public View getRoot() {
      // Returns the view passed to bind, not a newly created one.
      return this.rootView;
   }
}
