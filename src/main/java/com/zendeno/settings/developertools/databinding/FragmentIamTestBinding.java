/*
 * Binds the IAM test screen layout to typed fields. inflate() loads fragment_iam_test and
 * optionally attaches it; bind() then looks up the three FlatButton children by id in a fixed
 * order. It either returns a binding holding the LinearLayout root and the buttons, or throws
 * naming the first id not found.
 */
package com.zendeno.settings.developertools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.settings.developertools.R;

public final class FragmentIamTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlatButton getRefreshedToken;

  @NonNull
  public final FlatButton invalidateAccessToken;

  @NonNull
  public final FlatButton invalidateRefreshToken;

  private FragmentIamTestBinding(@NonNull LinearLayout rootView,
      @NonNull FlatButton getRefreshedToken, @NonNull FlatButton invalidateAccessToken,
      @NonNull FlatButton invalidateRefreshToken) {
    this.rootView = rootView;
    this.getRefreshedToken = getRefreshedToken;
    this.invalidateAccessToken = invalidateAccessToken;
    this.invalidateRefreshToken = invalidateRefreshToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIamTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so layout parameters that a parent would supply are not applied to
    // the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the view by hand. parent
    // must be non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_iam_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIamTestBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor. id keeps the last id
    // tried, so the exception message names exactly the view that was missing.
    missingId: {
      id = R.id.get_refreshed_token;
      FlatButton getRefreshedToken = ViewBindings.findChildViewById(rootView, id);
      if (getRefreshedToken == null) {
        break missingId;
      }

      id = R.id.invalidate_access_token;
      FlatButton invalidateAccessToken = ViewBindings.findChildViewById(rootView, id);
      if (invalidateAccessToken == null) {
        break missingId;
      }

      id = R.id.invalidate_refresh_token;
      FlatButton invalidateRefreshToken = ViewBindings.findChildViewById(rootView, id);
      if (invalidateRefreshToken == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a LinearLayout; any other root type raises a
      // ClassCastException.
      return new FragmentIamTestBinding((LinearLayout) rootView, getRefreshedToken,
          invalidateAccessToken, invalidateRefreshToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
