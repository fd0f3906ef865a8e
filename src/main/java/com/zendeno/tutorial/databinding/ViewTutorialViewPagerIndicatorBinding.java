/*
 * Wraps the view_tutorial_view_pager_indicator layout, a FrameLayout root holding one
 * ViewPager2Indicator, so the indicator can be reached without a findViewById call. inflate
 * delegates to bind. bind throws a NullPointerException naming the ID when the indicator is
 * absent.
 */
package com.zendeno.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPager2Indicator;
import com.zendeno.tutorial.R;

public final class ViewTutorialViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2Indicator indicator;

  private ViewTutorialViewPagerIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2Indicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTutorialViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTutorialViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the FrameLayout root. Attaching happens by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tutorial_view_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTutorialViewPagerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // A single-lookup form of the missing-view exit: a null result breaks out with id set to
    // R.id.indicator.
    missingId: {
      id = R.id.indicator;
      ViewPager2Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewTutorialViewPagerIndicatorBinding((FrameLayout) rootView, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
