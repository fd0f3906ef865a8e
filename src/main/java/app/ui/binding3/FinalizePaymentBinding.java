/*
 * Holds typed references to six views of a screen with a status-bar placeholder, loading screen,
 * spinner, toolbar, web view and web view container. The only way to get an instance is bind,
 * which looks each view up by id in a fixed order. It either passes them all to the private
 * constructor or throws naming the first id it could not find. Every field is final and set once,
 * and getRoot hands back the same root view that was bound.
 */
package app.ui.binding3;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.progressbar.ZendeNoContentLoadingProgressBar;

import resources.ViewIds;

public final class FinalizePaymentBinding implements y6.a_2 {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  private final ConstraintLayout rootView;

  public final DummyStatusBarView dummyStatusBar;

  public final FragmentContainerView finalizePaymentLoadingScreen;

  public final ZendeNoContentLoadingProgressBar spinner;

  public final ZendeNoToolbar toolbar;

  public final WebView webView;

  public final FrameLayout webViewContainer;

  private FinalizePaymentBinding(ConstraintLayout rootView, DummyStatusBarView dummyStatusBar,
      FragmentContainerView finalizePaymentLoadingScreen,
      ZendeNoContentLoadingProgressBar spinner, ZendeNoToolbar toolbar, WebView webView,
      FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.dummyStatusBar = dummyStatusBar;
    this.finalizePaymentLoadingScreen = finalizePaymentLoadingScreen;
    this.spinner = spinner;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, but the cast happens only after all six lookups succeed,
   * so a wrong root type surfaces as ClassCastException rather than as the missing-view error.
   */
  public static FinalizePaymentBinding bind(View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.dummy_status_bar;
      DummyStatusBarView dummyStatusBar = y6.b_2.a(rootView, id);
      if (dummyStatusBar == null) {
        break missingId;
      }

      id = ViewIds.finalize_payment_loading_screen;
      FragmentContainerView finalizePaymentLoadingScreen = y6.b_2.a(rootView, id);
      if (finalizePaymentLoadingScreen == null) {
        break missingId;
      }

      id = ViewIds.spinner;
      ZendeNoContentLoadingProgressBar spinner = y6.b_2.a(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZendeNoToolbar toolbar = y6.b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = y6.b_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds.web_view_container;
      FrameLayout webViewContainer = y6.b_2.a(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new FinalizePaymentBinding((ConstraintLayout) rootView, dummyStatusBar,
          finalizePaymentLoadingScreen, spinner, toolbar, webView, webViewContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // id as named in resources rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
