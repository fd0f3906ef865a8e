/*
 * Connects the fragment_ost_perform_payment layout to six required views under a ConstraintLayout
 * root: a WebView with its FrameLayout container, a toolbar, a spinner, a fragment container and a
 * DummyStatusBarView. inflate only creates the tree and, if asked, attaches it to a parent. bind
 * does all the lookups, in a fixed order, and builds the binding only when every view is present.
 * The first missing view ends bind with a NullPointerException that names its id.
 */
package com.zendeno.ost.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.ost.R;
import com.zendeno.progressbar.ZendeNoContentLoadingProgressBar;

public final class FragmentOstPerformPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DummyStatusBarView dummyStatusBar;

  @NonNull
  public final FragmentContainerView finalizePaymentLoadingScreen;

  @NonNull
  public final ZendeNoContentLoadingProgressBar spinner;

  @NonNull
  public final ZendeNoToolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * The constructor is private, so every field is set only from views that bind has already
   * checked for null.
   */
  private FragmentOstPerformPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DummyStatusBarView dummyStatusBar,
      @NonNull FragmentContainerView finalizePaymentLoadingScreen,
      @NonNull ZendeNoContentLoadingProgressBar spinner, @NonNull ZendeNoToolbar toolbar,
      @NonNull WebView webView, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.dummyStatusBar = dummyStatusBar;
    this.finalizePaymentLoadingScreen = finalizePaymentLoadingScreen;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOstPerformPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root returned is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOstPerformPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the root is added by hand
    // below. If attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ost_perform_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOstPerformPaymentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked alphabetically, and the first one missing is reported. If both spinner
    // and toolbar are missing, the message names spinner, and the lookups for toolbar, web_view
    // and web_view_container never run.
    missingId: {
      id = R.id.dummy_status_bar;
      DummyStatusBarView dummyStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (dummyStatusBar == null) {
        break missingId;
      }

      id = R.id.finalize_payment_loading_screen;
      FragmentContainerView finalizePaymentLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (finalizePaymentLoadingScreen == null) {
        break missingId;
      }

      id = R.id.spinner;
      ZendeNoContentLoadingProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // bind does not check that the WebView sits inside webViewContainer. Each is required only
      // to be somewhere under rootView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root. Any other view type
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentOstPerformPaymentBinding((ConstraintLayout) rootView, dummyStatusBar,
          finalizePaymentLoadingScreen, spinner, toolbar, webView, webViewContainer);
    }
    // The id held here belongs to the first failed lookup. getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
