/*
 * Binds the splash screen layout to typed references. inflate() loads the layout and passes its
 * root to bind(), which finds the curve image, the curve background and the logo by id and wraps
 * them together with the MotionLayout root. Callers that already have an inflated view call bind()
 * directly.
 */
package com.zendeno.splashscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.splashscreen.R;

public final class FragmentSplashscreenBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView curve;

  @NonNull
  public final View curveBackground;

  @NonNull
  public final ImageView logo;

  private FragmentSplashscreenBinding(@NonNull MotionLayout rootView, @NonNull ImageView curve,
      @NonNull View curveBackground, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.curve = curve;
    this.curveBackground = curveBackground;
    this.logo = logo;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still shapes the
    // layout parameters; when attachToParent is set, the add to the parent is done separately on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a missing view leaves id pointing at it when the block
    // breaks. For example, a layout without curve_background exits with id equal to
    // R.id.curve_background, and the message names that resource.
    missingId: {
      id = R.id.curve;
      ImageView curve = ViewBindings.findChildViewById(rootView, id);
      if (curve == null) {
        break missingId;
      }

      id = R.id.curve_background;
      View curveBackground = ViewBindings.findChildViewById(rootView, id);
      if (curveBackground == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is cast to MotionLayout, so a root of any other type throws ClassCastException.
      return new FragmentSplashscreenBinding((MotionLayout) rootView, curve, curveBackground, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
