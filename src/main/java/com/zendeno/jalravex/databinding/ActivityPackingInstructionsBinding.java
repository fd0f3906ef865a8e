/*
 * Gives typed access to the packing instructions activity's toolbar. inflate builds the layout and
 * passes it to bind. bind finds the toolbar by its ID and throws at once if it is missing. The
 * root is cast to LinearLayout, so the layout's root view must stay one.
 */
package com.zendeno.jalravex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.zendeno.jalravex.R;

/**
 * View binding for layout/activity_packing_instructions: the toolbar above the fragment container.
 */
public final class ActivityPackingInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPackingInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackingInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so the caller must attach the root itself, for
    // example as the activity's content view.
    return bind(inflater.inflate(R.layout.activity_packing_instructions, null, false));
  }

  @NonNull
  public static ActivityPackingInstructionsBinding bind(@NonNull View rootView) {
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      // The message names the ID's resource entry, so a missing or renamed toolbar shows up when
      // bind is called, not later.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.toolbar)));
    }
    return new ActivityPackingInstructionsBinding((LinearLayout) rootView, toolbar);
  }
}
