/*
 * Binds layout_swip_box_permissions_item, whose views are inflated into a parent passed by the
 * caller, and that parent then serves as the binding's root. bind looks up six required views by
 * id: a divider, an enable button, an icon, a small progress bar, a success tick and a title. It
 * builds the binding when all six are found and throws on the first one absent.
 */
package com.zendeno.sydatix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.TextButton;
import com.zendeno.progressbar.ZendeNoProgressBarPlatelessSmall;
import com.zendeno.sydatix.R;

public final class LayoutSydaTixPermissionsItemBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; no container type is
   * imposed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextButton enableButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ZendeNoProgressBarPlatelessSmall progressBar;

  @NonNull
  public final ImageView successTick;

  @NonNull
  public final TextView title;

  private LayoutSydaTixPermissionsItemBinding(@NonNull View rootView,
      @NonNull View bottomDivider, @NonNull TextButton enableButton, @NonNull ImageView icon,
      @NonNull ZendeNoProgressBarPlatelessSmall progressBar, @NonNull ImageView successTick,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.enableButton = enableButton;
    this.icon = icon;
    this.progressBar = progressBar;
    this.successTick = successTick;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSydaTixPermissionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent leaves nothing to inflate into or bind against, so it fails at once with
    // NullPointerException "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the two-argument inflate attaches the content itself, unlike the
    // fragment bindings, which inflate with false and add by hand.
    inflater.inflate(R.layout.layout_swip_box_permissions_item, parent);
    // parent is passed to bind, so getRoot later returns that same container.
    return bind(parent);
  }

  @NonNull
  public static LayoutSydaTixPermissionsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is bottom_divider, enable_button, icon, progress_bar, success_tick, title; with icon
    // and title both absent, the error names icon.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.enable_button;
      TextButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ZendeNoProgressBarPlatelessSmall progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.success_tick;
      ImageView successTick = ViewBindings.findChildViewById(rootView, id);
      if (successTick == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Stored without a cast, since the root field is typed View.
      return new LayoutSydaTixPermissionsItemBinding(rootView, bottomDivider, enableButton, icon,
          progressBar, successTick, title);
    }
    // Converts the id of the first missing view into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
