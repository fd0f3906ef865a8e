/*
 * Connects the fragment_ost_se_letter_code_instructions layout to seven required views under a
 * ConstraintLayout root: two buttons, a barrier, a pager indicator, a subtitle, a transparent
 * toolbar and a ViewPager2. inflate creates the tree and, on request, attaches it. The tree is
 * then handed to bind, which checks every id before the private constructor runs. A missing view
 * makes bind throw a NullPointerException naming its id, so a binding never holds a null field.
 */
package com.zendeno.ost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melsanor.apputils.appcompat.ui.pagerindicator.ViewPager2Indicator;
import com.zendeno.common.views.FlatButtonModalPlateless;
import com.zendeno.common.views.ZendeNoToolbarTransparent;
import com.zendeno.ost.R;

public final class FragmentOstSeLetterCodeInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * back and next share the FlatButtonModalPlateless class, so only their ids tell them apart.
   * Swapping the ids in the layout would still bind without error.
   */
  @NonNull
  public final FlatButtonModalPlateless back;

  /**
   * A Barrier is a ConstraintLayout helper view with its own id. It is looked up and required like
   * any other view, so removing it from the layout breaks bind.
   */
  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final FlatButtonModalPlateless next;

  /**
   * Comes from the melsanor apputils library. The view under pager_indicator must be this class,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager2Indicator pagerIndicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ZendeNoToolbarTransparent toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOstSeLetterCodeInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlatButtonModalPlateless back, @NonNull Barrier barrierButtons,
      @NonNull FlatButtonModalPlateless next, @NonNull ViewPager2Indicator pagerIndicator,
      @NonNull TextView subtitle, @NonNull ZendeNoToolbarTransparent toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.barrierButtons = barrierButtons;
    this.next = next;
    this.pagerIndicator = pagerIndicator;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOstSeLetterCodeInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root keeps only its own layout attributes and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOstSeLetterCodeInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching happens through addView below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ost_se_letter_code_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOstSeLetterCodeInstructionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked alphabetically: back, barrier_buttons, next, pager_indicator,
      // subtitle, toolbar, view_pager. If back is missing, the message names back, and no other
      // lookup runs.
      id = R.id.back;
      FlatButtonModalPlateless back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier_buttons;
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.next;
      FlatButtonModalPlateless next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      ViewPager2Indicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Shares the toolbar id name with other layouts, but the declared type here is
      // ZendeNoToolbarTransparent, so the layout view under this id must be of that class.
      ZendeNoToolbarTransparent toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes rootView is the ConstraintLayout at the top of this layout. It runs only
      // after all seven views were found.
      return new FragmentOstSeLetterCodeInstructionsBinding((ConstraintLayout) rootView, back,
          barrierButtons, next, pagerIndicator, subtitle, toolbar, viewPager);
    }
    // id still holds the failed lookup, and getResourceName converts it to a package:type/entry
    // string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
