/*
 * Gives typed access to the views of the activity_pickup_code layout: the ConstraintLayout root,
 * plus a background view, a pager indicator, a spacer, a pager and a toolbar. Both inflate
 * overloads lead into bind, which looks up each child by id before it calls the private
 * constructor. A binding is therefore never built with a child missing; bind instead throws a
 * NullPointerException that names the first id it could not find.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPagerIndicator;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.tracking.pickupcode.R;
import com.zendeno.tracking.pickupcode.views.FakeDragViewPager;

@SuppressWarnings("CanBeFinal")
public final class ActivityPickupCodeBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, the ViewBinding accessor; it is the same view
   * that was handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundColor;

  @NonNull
  public final ViewPagerIndicator bottomIndicator;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final FakeDragViewPager pickupCodePager;

  @NonNull
  public final ZendeNoToolbarTransparent toolbar;

  private ActivityPickupCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundColor, @NonNull ViewPagerIndicator bottomIndicator,
      @NonNull Space bottomSpace, @NonNull FakeDragViewPager pickupCodePager,
      @NonNull ZendeNoToolbarTransparent toolbar) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.bottomIndicator = bottomIndicator;
    this.bottomSpace = bottomSpace;
    this.pickupCodePager = pickupCodePager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false for attaching lets it build layout params
    // from that parent without adding the view. Attaching happens just below, and when
    // attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_pickup_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickupCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves this block with id holding the id just looked up; reaching the return
    // means all five lookups succeeded.
    missingId: {
      id = R.id.background_color;
      View backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.bottom_indicator;
      ViewPagerIndicator bottomIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomIndicator == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.pickup_code_pager;
      FakeDragViewPager pickupCodePager = ViewBindings.findChildViewById(rootView, id);
      if (pickupCodePager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException if
      // it is anything else.
      return new ActivityPickupCodeBinding((ConstraintLayout) rootView, backgroundColor,
          bottomIndicator, bottomSpace, pickupCodePager, toolbar);
    }
    // The integer id becomes its resource name, of the form package:id/entry, so the message names
    // something like id/toolbar rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
