/*
 * Wraps the views of the register-tutorial layout in typed fields so callers avoid repeated
 * lookups. Both inflate overloads end in bind, which looks up six child views by ID in a fixed
 * order and builds the object only when all are found; a missing one aborts with an exception
 * naming that ID. getRoot returns the inflated top view, which bind casts to ConstraintLayout.
 */
package com.zendeno.tutorial.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.common.views.FlatButtonSecondary;
import com.zendeno.tutorial.sydatix.R;

/**
 * A view binding class for the layout file layout/fragment_box_tutorial_register.xml.
 */
public final class FragmentBoxTutorialRegisterBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FlatButton registerButton;

  @NonNull
  public final FlatButtonSecondary registerLaterButton;

  @NonNull
  public final LinearLayout textWrapper;

  @NonNull
  public final TextView title;

  private FragmentBoxTutorialRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView desc,
      @NonNull FlatButton registerButton, @NonNull FlatButtonSecondary registerLaterButton,
      @NonNull LinearLayout textWrapper, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.desc = desc;
    this.registerButton = registerButton;
    this.registerLaterButton = registerLaterButton;
    this.textWrapper = textWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoxTutorialRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxTutorialRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so the root still gets
    // layout params from parent while bind receives the layout's own root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_box_tutorial_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxTutorialRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still holding the ID
    // being looked up; for example, if desc is absent the block exits with id equal to R.id.desc
    // and the message names that resource.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.register_button;
      FlatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_later_button;
      FlatButtonSecondary registerLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (registerLaterButton == null) {
        break missingId;
      }

      id = R.id.text_wrapper;
      LinearLayout textWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      return new FragmentBoxTutorialRegisterBinding((ConstraintLayout) rootView, backgroundImage,
          desc, registerButton, registerLaterButton, textWrapper, title);
    }
    // Reached only when a lookup returned null; the ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
