/*
 * Holds typed references to the seven views of the fragment_base_tutorial layout, each looked up
 * once when the binding is created. Both inflate overloads inflate that layout and pass its root
 * to bind. bind also works on a view tree inflated elsewhere: it finds each child by ID and builds
 * the binding. Every field is final and non-null, so a binding exists only if all seven views were
 * found and the root is a ConstraintLayout.
 */
package com.zendeno.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendeno.common.views.FlatButtonPlateless;
import com.zendeno.tutorial.R;
import com.zendeno.tutorial.TutorialViewPagerIndicator;

public final class FragmentBaseTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FlatButtonPlateless done;

  @NonNull
  public final TextView doneMiddle;

  @NonNull
  public final FlatButtonPlateless next;

  @NonNull
  public final TutorialViewPagerIndicator pagerIndicator;

  @NonNull
  public final FlatButtonPlateless skip;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBaseTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull FlatButtonPlateless done, @NonNull TextView doneMiddle,
      @NonNull FlatButtonPlateless next, @NonNull TutorialViewPagerIndicator pagerIndicator,
      @NonNull FlatButtonPlateless skip, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.doneMiddle = doneMiddle;
    this.next = next;
    this.pagerIndicator = pagerIndicator;
    this.skip = skip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is the view that was passed to bind and cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentBaseTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is then done by hand, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_base_tutorial, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first lookup that returns null
    // breaks out of this block. That leaves id naming the missing view for the error below.
    // Lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      FlatButtonPlateless done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.doneMiddle;
      TextView doneMiddle = ViewBindings.findChildViewById(rootView, id);
      if (doneMiddle == null) {
        break missingId;
      }

      id = R.id.next;
      FlatButtonPlateless next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      TutorialViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.skip;
      FlatButtonPlateless skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentBaseTutorialBinding((ConstraintLayout) rootView, close, done, doneMiddle,
          next, pagerIndicator, skip, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing close view is reported by its resource name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
