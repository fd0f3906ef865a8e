/*
 * Binds the loading-screen plate layout to seven typed fields: check and cross images, a loading
 * frame, a progress bar, subtitle and title text, and a plain background view. inflate adds the
 * layout's content straight into the given parent and binds against that parent, so the parent
 * becomes the root that getRoot returns. bind succeeds only if all seven ids resolve under the
 * root. Otherwise it throws a NullPointerException carrying the resource name of the first missing
 * one.
 */
package com.zendeno.common.loadingscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.loadingscreen.R;
import com.zendeno.progressbar.ZendeNoProgressBar;

public final class LayoutLoadingScreenPlateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animatedCheck;

  @NonNull
  public final ImageView animatedCross;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ZendeNoProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View whitePlate;

  private LayoutLoadingScreenPlateBinding(@NonNull View rootView,
      @NonNull ImageView animatedCheck, @NonNull ImageView animatedCross,
      @NonNull FrameLayout loadingLayout, @NonNull ZendeNoProgressBar progressBar,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View whitePlate) {
    this.rootView = rootView;
    this.animatedCheck = animatedCheck;
    this.animatedCross = animatedCross;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
    this.whitePlate = whitePlate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingScreenPlateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the content must be inflated into it and it then
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_loading_screen_plate, parent);
    // When attaching, LayoutInflater.inflate returns the given root, so binding parent is the same
    // as binding the inflate result.
    return bind(parent);
  }

  @NonNull
  public static LayoutLoadingScreenPlateBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups follow field order, animated_check first and white_plate last. If only white_plate
    // is absent, all six earlier lookups succeed and id ends as R.id.white_plate for the message.
    missingId: {
      id = R.id.animated_check;
      ImageView animatedCheck = ViewBindings.findChildViewById(rootView, id);
      if (animatedCheck == null) {
        break missingId;
      }

      id = R.id.animated_cross;
      ImageView animatedCross = ViewBindings.findChildViewById(rootView, id);
      if (animatedCross == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ZendeNoProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.white_plate;
      View whitePlate = ViewBindings.findChildViewById(rootView, id);
      if (whitePlate == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned a view, so no field of the binding is null.
      return new LayoutLoadingScreenPlateBinding(rootView, animatedCheck, animatedCross,
          loadingLayout, progressBar, subtitle, title, whitePlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
