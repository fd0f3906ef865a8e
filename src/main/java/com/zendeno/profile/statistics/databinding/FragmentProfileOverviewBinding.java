/*
 * Wraps the profile overview layout so its thirteen child views can be reached through typed final
 * fields instead of repeated lookups. Both inflate methods end in bind, and a caller with a tree
 * it has already inflated can call bind directly. bind finds every required child by id and fails
 * on the first one that is absent. Only after all are found does it call the private constructor,
 * so no instance exists with a missing view. The root must be a ConstraintLayout, because bind
 * casts it and getRoot returns that type.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.profile.statistics.R;
import com.zendeno.profile.statistics.overview.BoxesView;
import com.zendeno.profile.statistics.overview.StatisticsView;

public final class FragmentProfileOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind, narrowed by a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView mainScrollView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout statisticsWrapper;

  @NonNull
  public final BoxesView profileBoxes;

  @NonNull
  public final ImageButton profileInfoButton;

  @NonNull
  public final ZendeNoToolbar toolbar;

  @NonNull
  public final FlatButton closeStatisticsButton;

  @NonNull
  public final ConstraintLayout myStatsToolbar;

  @NonNull
  public final FrameLayout profileToolbarContainer;

  @NonNull
  public final Barrier toolbarBarrier;

  @NonNull
  public final TextView noStatistics;

  @NonNull
  public final StatisticsView statistics;

  @NonNull
  public final FragmentContainerView childFragmentContainer;

  /**
   * Private so that bind is the only way in. Parameters are positional and several share a type:
   * three FrameLayouts, and two ConstraintLayouts counting the root. Reordering them here or in
   * bind's call would still compile and would put views into the wrong fields.
   */
  private FragmentProfileOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView mainScrollView, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout statisticsWrapper, @NonNull BoxesView profileBoxes,
      @NonNull ImageButton profileInfoButton, @NonNull ZendeNoToolbar toolbar,
      @NonNull FlatButton closeStatisticsButton, @NonNull ConstraintLayout myStatsToolbar,
      @NonNull FrameLayout profileToolbarContainer, @NonNull Barrier toolbarBarrier,
      @NonNull TextView noStatistics, @NonNull StatisticsView statistics,
      @NonNull FragmentContainerView childFragmentContainer) {
    this.rootView = rootView;
    this.mainScrollView = mainScrollView;
    this.fragmentContainer = fragmentContainer;
    this.statisticsWrapper = statisticsWrapper;
    this.profileBoxes = profileBoxes;
    this.profileInfoButton = profileInfoButton;
    this.toolbar = toolbar;
    this.closeStatisticsButton = closeStatisticsButton;
    this.myStatsToolbar = myStatsToolbar;
    this.profileToolbarContainer = profileToolbarContainer;
    this.toolbarBarrier = toolbarBarrier;
    this.noStatistics = noStatistics;
    this.statistics = statistics;
    this.childFragmentContainer = childFragmentContainer;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrower than the View the ViewBinding interface
   * declares, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout params for the root, so its layout_
   * attributes take effect only once a caller adds it to a container.
   */
  @NonNull
  public static FragmentProfileOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attaching is wanted. The inflater still builds layout
    // params from parent but returns the new root instead of parent, and the attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_profile_overview, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and returns a binding only when all are found. For
   * example, if every view but no_statistics is present, lookups succeed through my_stats_toolbar,
   * the sixth returns null, and the method throws naming that id without checking the rest.
   */
  @NonNull
  public static FragmentProfileOverviewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the view that was
    // missing.
    int id;
    // Any break leaves this block and falls through to the error path; otherwise the block exits
    // only through the return at its end.
    missingId: {
      id = R.id.child_fragment_container;
      FragmentContainerView childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.close_statistics_button;
      FlatButton closeStatisticsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeStatisticsButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_scroll_view;
      ScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.my_stats_toolbar;
      ConstraintLayout myStatsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myStatsToolbar == null) {
        break missingId;
      }

      id = R.id.no_statistics;
      TextView noStatistics = ViewBindings.findChildViewById(rootView, id);
      if (noStatistics == null) {
        break missingId;
      }

      id = R.id.profile_boxes;
      BoxesView profileBoxes = ViewBindings.findChildViewById(rootView, id);
      if (profileBoxes == null) {
        break missingId;
      }

      id = R.id.profile_info_button;
      ImageButton profileInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoButton == null) {
        break missingId;
      }

      id = R.id.profile_toolbar_container;
      FrameLayout profileToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbarContainer == null) {
        break missingId;
      }

      id = R.id.statistics;
      StatisticsView statistics = ViewBindings.findChildViewById(rootView, id);
      if (statistics == null) {
        break missingId;
      }

      id = R.id.statistics_wrapper;
      FrameLayout statisticsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statisticsWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_barrier;
      Barrier toolbarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarrier == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new FragmentProfileOverviewBinding((ConstraintLayout) rootView, mainScrollView,
          fragmentContainer, statisticsWrapper, profileBoxes, profileInfoButton, toolbar,
          closeStatisticsButton, myStatsToolbar, profileToolbarContainer, toolbarBarrier,
          noStatistics, statistics, childFragmentContainer);
    }
    // Turns the numeric id into its full resource name, so the message shows package:id/name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
