/*
 * Binds the views of the activity_swip_box layout to typed fields. inflate() inflates the layout
 * and passes the root to bind(). bind() looks up the close button, the devViewContainer
 * ComposeView and the fragment container, then wraps them together with the root. A binding is
 * only created when every required child is found; otherwise bind() throws, so the fields are
 * never null.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.sydatix.R;

public final class ActivitySydaTixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ComposeView devViewContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds the same FrameLayout as rootView, because bind() fills both from the one root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ActivitySydaTixBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull ComposeView devViewContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.devViewContainer = devViewContainer;
    this.fragmentContainer = fragmentContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySydaTixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySydaTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attaching is done
    // by hand below. Passing attachToParent as true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_swip_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySydaTixBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first view that was not
    // found. Lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dev_view_container;
      ComposeView devViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (devViewContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; otherwise this cast throws ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ActivitySydaTixBinding((FrameLayout) rootView, closeButton, devViewContainer,
          fragmentContainer, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
