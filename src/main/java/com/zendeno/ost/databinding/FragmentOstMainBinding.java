/*
 * Connects the fragment_ost_main layout to two FrameLayout fields under a LinearLayout root. Both
 * inflate overloads end in bind. bind looks up each id in turn and stops at the first one it
 * cannot find. It either returns a complete binding or throws a NullPointerException that names
 * that id.
 */
package com.zendeno.ost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.ost.R;

public final class FragmentOstMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tutorial layout uses the same id name for a FragmentContainerView. Here the lookup result
   * is assigned to a FrameLayout, so this layout's view under that id must be a FrameLayout, or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout shoppingCartPreview;

  private FragmentOstMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout shoppingCartPreview) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.shoppingCartPreview = shoppingCartPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOstMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOstMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The view is attached by addView below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ost_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOstMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.shopping_cart_preview;
      FrameLayout shoppingCartPreview = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartPreview == null) {
        break missingId;
      }

      return new FragmentOstMainBinding((LinearLayout) rootView, fragmentContainer,
          shoppingCartPreview);
    }
    // Example: if fragment_container is found but shopping_cart_preview is not, id still holds
    // R.id.shopping_cart_preview. The message then ends with the resource name of that id, which
    // getResourceName returns in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
