/*
 * Gives typed access to the ten required views of the tracking details layout, which includes a
 * RecyclerView, a map fragment container, toolbars and a top illustration under a ConstraintLayout
 * root. Callers get the root either from an inflate overload or from an existing view, and bind
 * resolves each child by id in a fixed order. bind builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing id, so a binding
 * never exists with a null field.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.common.views.ToolbarGradientView;
import com.zendeno.tracking.details.R;
import com.zendeno.tracking.details.fragment.illustration.TrackingDetailsIllustrationView;

/**
 * The constructor is private and is called only from bind after all ten lookups succeeded, so
 * every public field is non-null and final for the life of the instance.
 */
public final class FragmentTrackingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandingImage;

  @NonNull
  public final LinearLayoutCompat brandingImageLayout;

  @NonNull
  public final DummyStatusBarView dummyStatusBar;

  @NonNull
  public final ZendeNoToolbar dummyToolbar;

  @NonNull
  public final FragmentContainerView mapFragmentContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ZendeNoToolbarTransparent toolbar;

  @NonNull
  public final ToolbarGradientView toolbarGradient;

  @NonNull
  public final TrackingDetailsIllustrationView topIllustration;

  /**
   * Arguments arrive in the same order that bind passes them, and each is stored unchanged, so the
   * fields point to views inside the tree that getRoot returns.
   */
  private FragmentTrackingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandingImage, @NonNull LinearLayoutCompat brandingImageLayout,
      @NonNull DummyStatusBarView dummyStatusBar, @NonNull ZendeNoToolbar dummyToolbar,
      @NonNull FragmentContainerView mapFragmentContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull ZendeNoToolbarTransparent toolbar, @NonNull ToolbarGradientView toolbarGradient,
      @NonNull TrackingDetailsIllustrationView topIllustration) {
    this.rootView = rootView;
    this.brandingImage = brandingImage;
    this.brandingImageLayout = brandingImageLayout;
    this.dummyStatusBar = dummyStatusBar;
    this.dummyToolbar = dummyToolbar;
    this.mapFragmentContainer = mapFragmentContainer;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarGradient = toolbarGradient;
    this.topIllustration = topIllustration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout attributes produce no layout
    // parameters, and the caller must place getRoot() in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters, and false stops the inflater
    // from attaching, so it returns the layout root; addView below attaches it when requested, and
    // bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_tracking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so when one returns null the break leaves id on that view.
    // For example, if only top_illustration is absent, the nine earlier lookups succeed, the tenth
    // fails, and its id is reported.
    missingId: {
      id = R.id.brandingImage;
      ImageView brandingImage = ViewBindings.findChildViewById(rootView, id);
      if (brandingImage == null) {
        break missingId;
      }

      id = R.id.brandingImageLayout;
      LinearLayoutCompat brandingImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandingImageLayout == null) {
        break missingId;
      }

      id = R.id.dummy_status_bar;
      DummyStatusBarView dummyStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (dummyStatusBar == null) {
        break missingId;
      }

      id = R.id.dummy_toolbar;
      ZendeNoToolbar dummyToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dummyToolbar == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FragmentContainerView mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The result is typed as RecyclerView, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_gradient;
      ToolbarGradientView toolbarGradient = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGradient == null) {
        break missingId;
      }

      id = R.id.top_illustration;
      TrackingDetailsIllustrationView topIllustration = ViewBindings.findChildViewById(rootView, id);
      if (topIllustration == null) {
        break missingId;
      }

      // The cast requires the layout root element to be a ConstraintLayout; the ten children
      // follow the constructor's parameter order.
      return new FragmentTrackingDetailsBinding((ConstraintLayout) rootView, brandingImage,
          brandingImageLayout, dummyStatusBar, dummyToolbar, mapFragmentContainer, nestedScrollView,
          recyclerView, toolbar, toolbarGradient, topIllustration);
    }
    // Reached only by a break, and id then names the failed lookup; getResourceName converts that
    // integer into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
