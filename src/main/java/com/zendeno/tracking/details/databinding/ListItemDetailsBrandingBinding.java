/*
 * Wraps one inflated branding row: inflate builds the view tree from list_item_details_branding
 * and hands it to bind, which looks up twelve required child views by id and stores them, with the
 * LinearLayout root, in final fields. Callers then reach the children through the public fields
 * and the root through getRoot. bind can also be called on its own with a view inflated elsewhere,
 * as long as that view holds every required id.
 */
package com.zendeno.tracking.details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.cells.CellLabelLeft;
import com.zendeno.tracking.details.R;

public final class ListItemDetailsBrandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final CellLabelLeft contactLink;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final View linkDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final CellLabelLeft returnLink;

  @NonNull
  public final TextView senderInfo;

  @NonNull
  public final TextView websiteLink;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is left null.
   */
  private ListItemDetailsBrandingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull CellLabelLeft contactLink,
      @NonNull TextView description, @NonNull View divider, @NonNull ImageView image,
      @NonNull ImageView imageIcon, @NonNull LinearLayout infoBox, @NonNull View linkDivider,
      @NonNull TextView name, @NonNull CellLabelLeft returnLink, @NonNull TextView senderInfo,
      @NonNull TextView websiteLink) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.contactLink = contactLink;
    this.description = description;
    this.divider = divider;
    this.image = image;
    this.imageIcon = imageIcon;
    this.infoBox = infoBox;
    this.linkDivider = linkDivider;
    this.name = name;
    this.returnLink = returnLink;
    this.senderInfo = senderInfo;
    this.websiteLink = websiteLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached row with no parent, so no container supplies layout parameters for the root.
   */
  @NonNull
  public static ListItemDetailsBrandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailsBrandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent without
    // attaching the row. Attaching is left to the next step, so bind always receives the row
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.list_item_details_branding, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailsBrandingBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Each lookup records its id before searching, so a failed lookup breaks out with id naming
    // the missing view. The checks run in declaration order, so if both description and name are
    // absent, description is the one reported.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.contactLink;
      CellLabelLeft contactLink = ViewBindings.findChildViewById(rootView, id);
      if (contactLink == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.infoBox;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.linkDivider;
      View linkDivider = ViewBindings.findChildViewById(rootView, id);
      if (linkDivider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.returnLink;
      CellLabelLeft returnLink = ViewBindings.findChildViewById(rootView, id);
      if (returnLink == null) {
        break missingId;
      }

      id = R.id.senderInfo;
      TextView senderInfo = ViewBindings.findChildViewById(rootView, id);
      if (senderInfo == null) {
        break missingId;
      }

      id = R.id.websiteLink;
      TextView websiteLink = ViewBindings.findChildViewById(rootView, id);
      if (websiteLink == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; this cast is reached only after all twelve
      // children are found.
      return new ListItemDetailsBrandingBinding((LinearLayout) rootView, actionContainer,
          contactLink, description, divider, image, imageIcon, infoBox, linkDivider, name,
          returnLink, senderInfo, websiteLink);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
