/*
 * Typed view binding for the fragment_customs_dk_card_payment layout. inflate() builds the view
 * tree, and bind() looks up each required child by id, failing at once with the resource name of
 * the first missing one. The root ConstraintLayout is both getRoot() and webViewContainer, so
 * those two always refer to the same view.
 */
package com.zendeno.customs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.customs.R;
import com.zendeno.progressbar.ZendeNoContentLoadingProgressBar;

public final class FragmentCustomsDkCardPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DummyStatusBarView dummyStatusBar;

  @NonNull
  public final ZendeNoContentLoadingProgressBar loading;

  @NonNull
  public final ZendeNoToolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout webViewContainer;

  private FragmentCustomsDkCardPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DummyStatusBarView dummyStatusBar,
      @NonNull ZendeNoContentLoadingProgressBar loading, @NonNull ZendeNoToolbar toolbar,
      @NonNull WebView webView, @NonNull ConstraintLayout webViewContainer) {
    this.rootView = rootView;
    this.dummyStatusBar = dummyStatusBar;
    this.loading = loading;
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
  public static FragmentCustomsDkCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomsDkCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards, so parent only supplies
    // layout params unless attachment is requested. Passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_customs_dk_card_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomsDkCardPaymentBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if loading is
    // absent the block breaks with id still equal to R.id.loading, and toolbar and web_view are
    // never searched.
    missingId: {
      id = R.id.dummy_status_bar;
      DummyStatusBarView dummyStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (dummyStatusBar == null) {
        break missingId;
      }

      id = R.id.loading;
      ZendeNoContentLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZendeNoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The container is not looked up: the root itself is cast. A root that is not a
      // ConstraintLayout therefore throws ClassCastException instead of the missing-view error.
      ConstraintLayout webViewContainer = (ConstraintLayout) rootView;

      return new FragmentCustomsDkCardPaymentBinding((ConstraintLayout) rootView, dummyStatusBar,
          loading, toolbar, webView, webViewContainer);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
