/*
 * Gives typed access to the five child views of the unintentional-logout layout. inflate loads the
 * layout and hands its root to bind. bind checks each required view in turn and throws
 * NullPointerException naming the first missing ID. On success it wraps the root, cast to
 * ConstraintLayout, together with the five views.
 */
package com.zendeno.profile.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.NavBarButton;
import com.zendeno.profile.login.R;

public final class FragmentUnintentionalLogoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned from getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FlatButton loginButton;

  @NonNull
  public final NavBarButton skip;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentUnintentionalLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull FlatButton loginButton, @NonNull NavBarButton skip,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.loginButton = loginButton;
    this.skip = skip;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnintentionalLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnintentionalLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, the root is added to parent
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unintentional_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnintentionalLogoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the view that was not found.
    // The lookup order image, login_button, skip, subtitle, title decides which ID is reported
    // when several are missing.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.login_button;
      FlatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.skip;
      NavBarButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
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

      // Reached only when all five lookups succeeded. The cast fails if the layout root is not a
      // ConstraintLayout.
      return new FragmentUnintentionalLogoutBinding((ConstraintLayout) rootView, image, loginButton,
          skip, subtitle, title);
    }
    // Builds the exception message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
