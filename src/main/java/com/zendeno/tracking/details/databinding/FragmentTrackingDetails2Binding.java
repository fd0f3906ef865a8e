/*
 * Gives typed access to the twelve required views of the second tracking details layout, with a
 * ConstraintLayout as root. The fields include a ComposeView, a DetailsSectionView, a map fragment
 * container, toolbars and illustration views. The inflate overloads create the view tree and
 * always pass its root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all twelve exist. Otherwise it throws a NullPointerException naming the first
 * missing id, so code holding a binding can use every field without checking for null.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.common.views.ToolbarGradientView;
import com.zendeno.tracking.details.R;
import com.zendeno.tracking.details.fragment.illustration.TrackingDetailsIllustrationView;
import com.zendeno.tracking.details.v2.compose.DetailsSectionView;

/**
 * Instances come only from bind, since the constructor is private; each field refers to a view
 * inside the tree returned by getRoot, so the binding holds the same views as that root.
 */
public final class FragmentTrackingDetails2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView brandingImage;

  @NonNull
  public final LinearLayoutCompat brandingImageLayout;

  @NonNull
  public final DetailsSectionView composeListView;

  @NonNull
  public final ComposeView customIllustration;

  @NonNull
  public final DummyStatusBarView dummyStatusBar;

  @NonNull
  public final ZendeNoToolbar dummyToolbar;

  @NonNull
  public final FragmentContainerView mapFragmentContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ZendeNoToolbarTransparent toolbar;

  @NonNull
  public final ToolbarGradientView toolbarGradient;

  @NonNull
  public final LinearLayout topIllustrationContainer;

  @NonNull
  public final TrackingDetailsIllustrationView vanillaIllustration;

  /**
   * Every argument has already passed a null check in bind, so the thirteen assignments below
   * store views that are known to exist.
   */
  private FragmentTrackingDetails2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView brandingImage, @NonNull LinearLayoutCompat brandingImageLayout,
      @NonNull DetailsSectionView composeListView, @NonNull ComposeView customIllustration,
      @NonNull DummyStatusBarView dummyStatusBar, @NonNull ZendeNoToolbar dummyToolbar,
      @NonNull FragmentContainerView mapFragmentContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull ZendeNoToolbarTransparent toolbar,
      @NonNull ToolbarGradientView toolbarGradient,
      @NonNull LinearLayout topIllustrationContainer,
      @NonNull TrackingDetailsIllustrationView vanillaIllustration) {
    this.rootView = rootView;
    this.brandingImage = brandingImage;
    this.brandingImageLayout = brandingImageLayout;
    this.composeListView = composeListView;
    this.customIllustration = customIllustration;
    this.dummyStatusBar = dummyStatusBar;
    this.dummyToolbar = dummyToolbar;
    this.mapFragmentContainer = mapFragmentContainer;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
    this.toolbarGradient = toolbarGradient;
    this.topIllustrationContainer = topIllustrationContainer;
    this.vanillaIllustration = vanillaIllustration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingDetails2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout attributes are not turned
    // into layout parameters and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingDetails2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create layout parameters and is told not to attach, so
    // it returns the layout root; the addView below attaches it when requested, keeping the
    // argument to bind the same in both cases.
    View root = inflater.inflate(R.layout.fragment_tracking_details2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingDetails2Binding bind(@NonNull View rootView) {
    int id;
    // The id variable is written before each search, so when a lookup returns null the break
    // leaves it on that view. For example, if both toolbar and toolbar_gradient are missing,
    // toolbar is checked first and is the one reported, and later views are never searched.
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

      // The found view is assigned straight to a DetailsSectionView, so if the layout declares
      // this id on another view type, a ClassCastException is thrown instead of the null path.
      id = R.id.compose_list_view;
      DetailsSectionView composeListView = ViewBindings.findChildViewById(rootView, id);
      if (composeListView == null) {
        break missingId;
      }

      // The ComposeView is only bound here; nothing in this class sets its content, so callers
      // must set that content before it shows anything.
      id = R.id.custom_illustration;
      ComposeView customIllustration = ViewBindings.findChildViewById(rootView, id);
      if (customIllustration == null) {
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

      id = R.id.top_illustration_container;
      LinearLayout topIllustrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (topIllustrationContainer == null) {
        break missingId;
      }

      id = R.id.vanilla_illustration;
      TrackingDetailsIllustrationView vanillaIllustration = ViewBindings.findChildViewById(rootView, id);
      if (vanillaIllustration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind works only on a view whose layout root
      // element is a ConstraintLayout; the arguments follow the constructor's parameter order,
      // which the field assignments depend on.
      return new FragmentTrackingDetails2Binding((ConstraintLayout) rootView, brandingImage,
          brandingImageLayout, composeListView, customIllustration, dummyStatusBar, dummyToolbar,
          mapFragmentContainer, nestedScrollView, toolbar, toolbarGradient, topIllustrationContainer,
          vanillaIllustration);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null;
    // getResourceName converts it to its package:type/entry form for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
