/*
 * Binds the fragment_box_tutorial_register layout to typed fields. These are a background image,
 * title and description texts, the LinearLayout wrapping the texts, and two buttons, a FlatButton
 * and a FlatButtonSecondary. inflate() inflates the layout and passes its root to bind(). bind()
 * checks for each child in field order and constructs the binding only when all six exist.
 * Otherwise it throws with the name of the first missing id.
 */
package com.zendeno.sydatix.databinding;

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
import com.zendeno.sydatix.R;

public final class FragmentBoxTutorialRegisterBinding implements ViewBinding {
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

  /**
   * The constructor is private, so instances come only from inflate() or bind(), and both check
   * every child first.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxTutorialRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflated root without attaching it; attaching
    // happens below. A null parent combined with attachToParent set to true throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_box_tutorial_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxTutorialRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup. For example, with background_image, desc
    // and register_button present but register_later_button absent, the block exits after the
    // fourth lookup. The exception then names register_later_button, and text_wrapper and title
    // are never searched.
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

      // Casting assumes the layout's root is a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentBoxTutorialRegisterBinding((ConstraintLayout) rootView, backgroundImage,
          desc, registerButton, registerLaterButton, textWrapper, title);
    }
    // The numeric id is converted to its resource name, so the message identifies the missing view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
