/*
 * Binds the inflated login layout's views to typed fields, so callers skip repeated findViewById
 * lookups. Either inflate method loads the layout and passes its root to bind. bind looks up seven
 * child views by ID in a fixed order and builds the binding only when every one is found. The root
 * must be a ConstraintLayout, because bind casts it. The binding holds references to the views and
 * no other state.
 */
package com.zendeno.profile.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonSecondary;
import com.zendeno.common.views.FullScreenTextWithIconView;
import com.zendeno.profile.login.R;

public final class FragmentIamLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the whole inflated layout rather than one of the seven child
   * views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlatButtonSecondary cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout errorWrapper;

  @NonNull
  public final LinearLayout loadingWrapper;

  @NonNull
  public final FullScreenTextWithIconView message;

  @NonNull
  public final FlatButton tryAgain;

  @NonNull
  public final WebView webView;

  private FragmentIamLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlatButtonSecondary cancel, @NonNull ImageView close,
      @NonNull ConstraintLayout errorWrapper, @NonNull LinearLayout loadingWrapper,
      @NonNull FullScreenTextWithIconView message, @NonNull FlatButton tryAgain,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.errorWrapper = errorWrapper;
    this.loadingWrapper = loadingWrapper;
    this.message = message;
    this.tryAgain = tryAgain;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIamLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout params are not resolved against a parent, and
    // passing false means nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIamLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards. That way the inflate call
    // returns the layout root rather than the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.fragment_iam_login, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIamLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. Breaking out of this labelled block
    // therefore leaves id naming the first view that was missing, and the views after it are not
    // looked up.
    missingId: {
      id = R.id.cancel;
      FlatButtonSecondary cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error_wrapper;
      ConstraintLayout errorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (errorWrapper == null) {
        break missingId;
      }

      id = R.id.loading_wrapper;
      LinearLayout loadingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (loadingWrapper == null) {
        break missingId;
      }

      id = R.id.message;
      FullScreenTextWithIconView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.try_again;
      FlatButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type throws
      // ClassCastException.
      return new FragmentIamLoginBinding((ConstraintLayout) rootView, cancel, close, errorWrapper,
          loadingWrapper, message, tryAgain, webView);
    }
    // Converts the failing ID into its full resource name in package:type/entry form, which is
    // then used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
