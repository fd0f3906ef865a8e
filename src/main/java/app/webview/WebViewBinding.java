/*
 * Binds a root view to typed references for its status bar, progress bar, toolbar and web view.
 * bind looks the four children up in that fixed order and stops at the first one not found. After
 * all four are found, the root is cast to ConstraintLayout and stored both as the root and as
 * container.
 */
package app.webview;

import app.loadingscreen.ViewIds;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendeno.common.views.DummyStatusBarView;
import com.zendeno.common.views.ZendeNoToolbar;
import com.zendeno.progressbar.ZendeNoContentLoadingProgressBar;

import y6.ViewBinding;
import y6.ViewBindings;

public final class WebViewBinding implements ViewBinding {

	/**
	 * The same object as container. It is exposed only through getRoot.
	 */
	private final ConstraintLayout rootLayout;
	public final DummyStatusBarView dummyStatusBar;
	public final ZendeNoContentLoadingProgressBar progressBar;
	public final ZendeNoToolbar toolbar;
	public final WebView webView;
	public final ConstraintLayout container;

	/**
	 * Private, so instances come only from bind.
	 */
	private WebViewBinding(
			ConstraintLayout rootLayout,
			DummyStatusBarView dummyStatusBar,
			ZendeNoContentLoadingProgressBar progressBar,
			ZendeNoToolbar toolbar,
			WebView webView,
			ConstraintLayout container
	) {
		this.rootLayout = rootLayout;
		this.dummyStatusBar = dummyStatusBar;
		this.progressBar = progressBar;
		this.toolbar = toolbar;
		this.webView = webView;
		this.container = container;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	public static WebViewBinding bind(View rootView) {
		// The first view that cannot be found leaves the block with its id set.
		int id;
		// Every successful path returns inside the block, so the code after it runs only when a
		// lookup returned null.
		missingId: {
			id = ViewIds.dummy_status_bar;
			DummyStatusBarView dummyStatusBar = ViewBindings.findChildViewById(rootView, id);
			if (dummyStatusBar == null) {
				break missingId;
			}

			id = ViewIds.loading;
			ZendeNoContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = ViewIds.toolbar;
			ZendeNoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = ViewIds.web_view;
			WebView webView = ViewBindings.findChildViewById(rootView, id);
			if (webView == null) {
				break missingId;
			}

			// The cast throws ClassCastException if the root is not a ConstraintLayout.
			ConstraintLayout container = (ConstraintLayout) rootView;

			return new WebViewBinding((ConstraintLayout) rootView, dummyStatusBar, progressBar,
					toolbar, webView, container);
		}
		// Example: if the toolbar lookup fails, id still holds ViewIds.toolbar, and its resource
		// name goes into the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
