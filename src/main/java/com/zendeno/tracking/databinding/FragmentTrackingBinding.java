/*
 * Binds the views of the fragment_tracking layout to typed fields. Callers either use inflate,
 * which builds the layout and then binds it, or call bind directly on an existing root. bind looks
 * up ten required child views by id in a fixed order and passes them, with the ConstraintLayout
 * root, to the private constructor. If a lookup fails, bind stops at the first missing view and
 * throws a NullPointerException naming its resource id, so a returned binding has every field set.
 */
package com.zendeno.tracking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.tracking.R;
import com.zendeno.tracking.fragment.SearchShipmentButton;
import com.zendeno.tracking.views.ZendeNoSwipeRefreshLayout;

public final class FragmentTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView refreshDurationLabel;

  @NonNull
  public final FrameLayout refreshDurationWrapper;

  @NonNull
  public final SearchShipmentButton searchBar;

  @NonNull
  public final FrameLayout searchBarWrapper;

  @NonNull
  public final CoordinatorLayout snackbarDummyView;

  @NonNull
  public final DummyStatusBarView statusbar;

  @NonNull
  public final ZendeNoSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ZendeNoToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView refreshDurationLabel, @NonNull FrameLayout refreshDurationWrapper,
      @NonNull SearchShipmentButton searchBar, @NonNull FrameLayout searchBarWrapper,
      @NonNull CoordinatorLayout snackbarDummyView, @NonNull DummyStatusBarView statusbar,
      @NonNull ZendeNoSwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull ZendeNoToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.refreshDurationLabel = refreshDurationLabel;
    this.refreshDurationWrapper = refreshDurationWrapper;
    this.searchBar = searchBar;
    this.searchBarWrapper = searchBarWrapper;
    this.snackbarDummyView = snackbarDummyView;
    this.statusbar = statusbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always false here and is done by addView below, which throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups, so inflate and bind fail the same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so when a break leaves this block, id holds the
    // first view that was not found and the later views are not searched.
    missingId: {
      id = R.id.refresh_duration_label;
      TextView refreshDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (refreshDurationLabel == null) {
        break missingId;
      }

      id = R.id.refresh_duration_wrapper;
      FrameLayout refreshDurationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (refreshDurationWrapper == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchShipmentButton searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_wrapper;
      FrameLayout searchBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchBarWrapper == null) {
        break missingId;
      }

      id = R.id.snackbar_dummy_view;
      CoordinatorLayout snackbarDummyView = ViewBindings.findChildViewById(rootView, id);
      if (snackbarDummyView == null) {
        break missingId;
      }

      id = R.id.statusbar;
      DummyStatusBarView statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      ZendeNoSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentTrackingBinding((ConstraintLayout) rootView, refreshDurationLabel,
          refreshDurationWrapper, searchBar, searchBarWrapper, snackbarDummyView, statusbar,
          swipeRefreshLayout, tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing toolbar, for
    // example, yields a message ending in id/toolbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
