/*
 * Holds typed references to the views of the profile info layout. inflate builds the layout and
 * passes its root to bind. bind looks up all thirteen child views by id and builds the binding
 * only if every one is present. Otherwise it throws, naming the first id it could not find. The
 * root must be a ConstraintLayout, because bind casts it. All fields are final and set once in the
 * private constructor, so a binding belongs to a single inflated view tree.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.NavBarButtonModal;
import com.zendeno.profile.statistics.R;

public final class FragmentProfileInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView averagePickupArrow;

  @NonNull
  public final TextView averagePickupTime;

  @NonNull
  public final TextView averagePickupTimeBubble;

  @NonNull
  public final TextView averagePickupTimeLabel;

  @NonNull
  public final NavBarButtonModal closeButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final DummyStatusBarView dummyStatusBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView statsAreBased;

  @NonNull
  public final TextView weight;

  @NonNull
  public final ImageView weightArrow;

  @NonNull
  public final TextView weightBubble;

  @NonNull
  public final TextView weightLabel;

  private FragmentProfileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView averagePickupArrow, @NonNull TextView averagePickupTime,
      @NonNull TextView averagePickupTimeBubble, @NonNull TextView averagePickupTimeLabel,
      @NonNull NavBarButtonModal closeButton, @NonNull ConstraintLayout content,
      @NonNull DummyStatusBarView dummyStatusBar, @NonNull ScrollView scrollView,
      @NonNull TextView statsAreBased, @NonNull TextView weight, @NonNull ImageView weightArrow,
      @NonNull TextView weightBubble, @NonNull TextView weightLabel) {
    this.rootView = rootView;
    this.averagePickupArrow = averagePickupArrow;
    this.averagePickupTime = averagePickupTime;
    this.averagePickupTimeBubble = averagePickupTimeBubble;
    this.averagePickupTimeLabel = averagePickupTimeLabel;
    this.closeButton = closeButton;
    this.content = content;
    this.dummyStatusBar = dummyStatusBar;
    this.scrollView = scrollView;
    this.statsAreBased = statsAreBased;
    this.weight = weight;
    this.weightArrow = weightArrow;
    this.weightBubble = weightBubble;
    this.weightLabel = weightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes have no parent from which to build
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so the inflated root rather
    // than the parent is what gets bound. A true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order, so when several views are missing only the first in this order
    // is reported; reaching the end of the block means every view was found.
    missingId: {
      id = R.id.average_pickup_arrow;
      // findChildViewById searches rootView's descendants and returns null rather than throwing
      // when no view carries the id.
      ImageView averagePickupArrow = ViewBindings.findChildViewById(rootView, id);
      if (averagePickupArrow == null) {
        break missingId;
      }

      id = R.id.average_pickup_time;
      TextView averagePickupTime = ViewBindings.findChildViewById(rootView, id);
      if (averagePickupTime == null) {
        break missingId;
      }

      id = R.id.average_pickup_time_bubble;
      TextView averagePickupTimeBubble = ViewBindings.findChildViewById(rootView, id);
      if (averagePickupTimeBubble == null) {
        break missingId;
      }

      id = R.id.average_pickup_time_label;
      TextView averagePickupTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (averagePickupTimeLabel == null) {
        break missingId;
      }

      id = R.id.close_button;
      NavBarButtonModal closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dummy_status_bar;
      DummyStatusBarView dummyStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (dummyStatusBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stats_are_based;
      TextView statsAreBased = ViewBindings.findChildViewById(rootView, id);
      if (statsAreBased == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weight_arrow;
      ImageView weightArrow = ViewBindings.findChildViewById(rootView, id);
      if (weightArrow == null) {
        break missingId;
      }

      id = R.id.weight_bubble;
      TextView weightBubble = ViewBindings.findChildViewById(rootView, id);
      if (weightBubble == null) {
        break missingId;
      }

      id = R.id.weight_label;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises a
      // ClassCastException here.
      return new FragmentProfileInfoBinding((ConstraintLayout) rootView, averagePickupArrow,
          averagePickupTime, averagePickupTimeBubble, averagePickupTimeLabel, closeButton, content,
          dummyStatusBar, scrollView, statsAreBased, weight, weightArrow, weightBubble, weightLabel);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // missing weight_label view is reported under that name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
