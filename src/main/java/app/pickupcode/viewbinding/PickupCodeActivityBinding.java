/*
 * Binds the whole-screen layout under a ConstraintLayout root and gives typed fields for its
 * pager, indicator, toolbar, title and container children. Callers either inflate it, optionally
 * attaching it to a parent, or call bind on an existing view. Both paths end in bind, which checks
 * every child before building the binding.
 */
package app.pickupcode.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPagerIndicator;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.tracking.pickupcode.views.FakeDragViewPager;

import pickupcode.pager.R;

public final class PickupCodeActivityBinding implements ViewBinding {
   /**
    * Looked up by the background_color id, not by an id matching the field name.
    */
   public final View backgroundView;
   public final ViewPagerIndicator bottomIndicator;
   public final Space bottomSpace;
   public final ComposeView pickupCodeComposeViews;
   public final FrameLayout pickupCodeContainer;
   /**
    * Typed as the custom FakeDragViewPager, so the view with the pickup_code_pager id must be that
    * class or bind throws ClassCastException.
    */
   public final FakeDragViewPager pickupCodePager;
   public final TextView pickupCodeTitle;
   private final ConstraintLayout rootView;
   public final ZendeNoToolbarTransparent toolbar;

   private PickupCodeActivityBinding(ConstraintLayout rootView, View backgroundView, ViewPagerIndicator bottomIndicator, Space bottomSpace, ComposeView pickupCodeComposeViews, FrameLayout pickupCodeContainer, FakeDragViewPager pickupCodePager, TextView pickupCodeTitle, ZendeNoToolbarTransparent toolbar) {
      this.rootView = rootView;
      this.backgroundView = backgroundView;
      this.bottomIndicator = bottomIndicator;
      this.bottomSpace = bottomSpace;
      this.pickupCodeComposeViews = pickupCodeComposeViews;
      this.pickupCodeContainer = pickupCodeContainer;
      this.pickupCodePager = pickupCodePager;
      this.pickupCodeTitle = pickupCodeTitle;
      this.toolbar = toolbar;
   }

   /**
    * Each id is stored before its lookup, so the exception for a null result names the first
    * absent child. Because the order is fixed, a layout missing both bottom_space and toolbar
    * reports bottom_space. The final cast requires the root itself to be a ConstraintLayout.
    */
   public static PickupCodeActivityBinding bind(View rootView) {
      int id = R.id.background_color;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView != null) {
         id = R.id.bottom_indicator;
         ViewPagerIndicator bottomIndicator = (ViewPagerIndicator)ViewBindings.findChildViewById(rootView, id);
         if (bottomIndicator != null) {
            id = R.id.bottom_space;
            Space bottomSpace = (Space)ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace != null) {
               id = R.id.pickup_code_compose_views;
               ComposeView pickupCodeComposeViews = (ComposeView)ViewBindings.findChildViewById(rootView, id);
               if (pickupCodeComposeViews != null) {
                  id = R.id.pickup_code_container;
                  FrameLayout pickupCodeContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                  if (pickupCodeContainer != null) {
                     id = R.id.pickup_code_pager;
                     FakeDragViewPager pickupCodePager = (FakeDragViewPager)ViewBindings.findChildViewById(rootView, id);
                     if (pickupCodePager != null) {
                        id = R.id.pickup_code_title;
                        TextView pickupCodeTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (pickupCodeTitle != null) {
                           id = R.id.toolbar;
                           ZendeNoToolbarTransparent toolbar = (ZendeNoToolbarTransparent)ViewBindings.findChildViewById(rootView, id);
                           if (toolbar != null) {
                              return new PickupCodeActivityBinding((ConstraintLayout)rootView, backgroundView, bottomIndicator, bottomSpace, pickupCodeComposeViews, pickupCodeContainer, pickupCodePager, pickupCodeTitle, toolbar);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null, and id still holds the id used in that lookup.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PickupCodeActivityBinding inflate(LayoutInflater inflater) {
      // Passes a null parent with attach set to false, so the inflated tree stands alone and the
      // caller is responsible for placing the returned root.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static PickupCodeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attach set to false even when attaching, so the result is the layout root
      // that bind needs. Attaching happens afterwards through addView, which requires a non-null
      // parent.
      View root = inflater.inflate(R.layout.activity_pickup_code, parent, false);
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
