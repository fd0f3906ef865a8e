/*
 * Binds the eleven views of the view_pickup_code_qr layout to final fields; among them are a
 * ComposeView inside a FrameLayout and a FlatButtonPlateless. inflate attaches the layout to a
 * supplied parent and binds from it, and bind also works on any tree that already holds these
 * views. Lookups run in a fixed order, and the binding is built only when every id resolves.
 * Otherwise the resource name of the first unresolved id goes into a NullPointerException. Each
 * field is final and set once, so replacing a view in the tree later does not update the binding.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButtonPlateless;
import com.zendeno.tracking.pickupcode.R;

public final class ViewPickupCodeQrBinding implements ViewBinding {
  /**
   * getRoot hands this back; for inflate it is the parent argument.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aviCode;

  /**
   * A Space takes up layout room and draws nothing, but it must still exist for bind to succeed.
   */
  @NonNull
  public final Space aviCodeBottomMargin;

  @NonNull
  public final TextView boldTitle;

  @NonNull
  public final ImageButton cleveronTutorialButton;

  @NonNull
  public final FrameLayout codeContainer;

  /**
   * A ComposeView, so what it shows is supplied as Compose content rather than set as a drawable.
   */
  @NonNull
  public final ComposeView codeDrawable;

  @NonNull
  public final TextView idLevel;

  @NonNull
  public final TextView identifiedWith;

  /**
   * bind requires the view at identify_button to be a FlatButtonPlateless or a subclass of it.
   */
  @NonNull
  public final FlatButtonPlateless identifyButton;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final TextView trackingName;

  /**
   * Private, so only bind can construct it, and bind passes only non-null views.
   */
  private ViewPickupCodeQrBinding(@NonNull View rootView, @NonNull TextView aviCode,
      @NonNull Space aviCodeBottomMargin, @NonNull TextView boldTitle,
      @NonNull ImageButton cleveronTutorialButton, @NonNull FrameLayout codeContainer,
      @NonNull ComposeView codeDrawable, @NonNull TextView idLevel,
      @NonNull TextView identifiedWith, @NonNull FlatButtonPlateless identifyButton,
      @NonNull ImageButton share, @NonNull TextView trackingName) {
    this.rootView = rootView;
    this.aviCode = aviCode;
    this.aviCodeBottomMargin = aviCodeBottomMargin;
    this.boldTitle = boldTitle;
    this.cleveronTutorialButton = cleveronTutorialButton;
    this.codeContainer = codeContainer;
    this.codeDrawable = codeDrawable;
    this.idLevel = idLevel;
    this.identifiedWith = identifiedWith;
    this.identifyButton = identifyButton;
    this.share = share;
    this.trackingName = trackingName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickupCodeQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time guard for Java callers, since @NonNull is advisory; a null parent fails here with
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the new views to parent; bind is then given parent, and getRoot returns it.
    inflater.inflate(R.layout.view_pickup_code_qr, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickupCodeQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.avi_code;
      TextView aviCode = ViewBindings.findChildViewById(rootView, id);
      if (aviCode == null) {
        break missingId;
      }

      id = R.id.avi_code_bottom_margin;
      Space aviCodeBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (aviCodeBottomMargin == null) {
        break missingId;
      }

      id = R.id.bold_title;
      TextView boldTitle = ViewBindings.findChildViewById(rootView, id);
      if (boldTitle == null) {
        break missingId;
      }

      id = R.id.cleveron_tutorial_button;
      ImageButton cleveronTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (cleveronTutorialButton == null) {
        break missingId;
      }

      id = R.id.code_container;
      FrameLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.code_drawable;
      ComposeView codeDrawable = ViewBindings.findChildViewById(rootView, id);
      if (codeDrawable == null) {
        break missingId;
      }

      id = R.id.id_level;
      TextView idLevel = ViewBindings.findChildViewById(rootView, id);
      if (idLevel == null) {
        break missingId;
      }

      id = R.id.identified_with;
      TextView identifiedWith = ViewBindings.findChildViewById(rootView, id);
      if (identifiedWith == null) {
        break missingId;
      }

      id = R.id.identify_button;
      // The generic lookup result is cast to FlatButtonPlateless at this assignment, so a view of
      // a different class with this id throws ClassCastException, not the missing-view exception.
      FlatButtonPlateless identifyButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyButton == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tracking_name;
      TextView trackingName = ViewBindings.findChildViewById(rootView, id);
      if (trackingName == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null.
      return new ViewPickupCodeQrBinding(rootView, aviCode, aviCodeBottomMargin, boldTitle,
          cleveronTutorialButton, codeContainer, codeDrawable, idLevel, identifiedWith,
          identifyButton, share, trackingName);
    }
    // Example: a tree missing both code_container and share stops at code_container because it is
    // checked first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
