/*
 * Binds the ten views of the view_pickup_code_pakkeboks layout, three plain View dividers, six
 * TextViews and an ImageView, to final fields. inflate puts the layout under a given parent and
 * then binds from that parent, while bind can also be called on a tree that already holds these
 * views. bind checks the ids in field order and constructs the binding only if all ten are
 * present. The first absent id is turned into its resource name for the NullPointerException
 * message.
 */
package com.zendeno.tracking.pickupcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.tracking.pickupcode.R;

public final class ViewPickupCodePakkeboksBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; via inflate this is the parent, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * The three divider fields are typed as plain View, so bind accepts a view of any class at these
   * ids.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerHeader;

  @NonNull
  public final View dividerInstruction;

  @NonNull
  public final TextView jallevanPickupInstruction;

  @NonNull
  public final TextView pin1;

  @NonNull
  public final TextView pin1Label;

  @NonNull
  public final TextView pin2;

  @NonNull
  public final TextView pin2Label;

  /**
   * share is typed ImageView, so bind accepts an ImageView or any subclass at R.id.share.
   */
  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView trackingName;

  /**
   * Private; bind is the only caller and passes it views it has already checked for null.
   */
  private ViewPickupCodePakkeboksBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull View dividerHeader, @NonNull View dividerInstruction,
      @NonNull TextView jallevanPickupInstruction, @NonNull TextView pin1,
      @NonNull TextView pin1Label, @NonNull TextView pin2, @NonNull TextView pin2Label,
      @NonNull ImageView share, @NonNull TextView trackingName) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerHeader = dividerHeader;
    this.dividerInstruction = dividerInstruction;
    this.jallevanPickupInstruction = jallevanPickupInstruction;
    this.pin1 = pin1;
    this.pin1Label = pin1Label;
    this.pin2 = pin2;
    this.pin2Label = pin2Label;
    this.share = share;
    this.trackingName = trackingName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickupCodePakkeboksBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not stop a null at run time, so this check makes a null parent fail before
    // inflating, with message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the two-argument inflate attaches the views to it, so bind finds them
    // by searching parent.
    inflater.inflate(R.layout.view_pickup_code_pakkeboks, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPickupCodePakkeboksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_header;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.divider_instruction;
      View dividerInstruction = ViewBindings.findChildViewById(rootView, id);
      if (dividerInstruction == null) {
        break missingId;
      }

      id = R.id.jallevan_pickup_instruction;
      TextView jallevanPickupInstruction = ViewBindings.findChildViewById(rootView, id);
      if (jallevanPickupInstruction == null) {
        break missingId;
      }

      // pin1 and pin2 are fetched separately from their labels, so a layout with a pin but no
      // matching label still fails, at the label's id.
      id = R.id.pin1;
      TextView pin1 = ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin1_label;
      TextView pin1Label = ViewBindings.findChildViewById(rootView, id);
      if (pin1Label == null) {
        break missingId;
      }

      id = R.id.pin2;
      TextView pin2 = ViewBindings.findChildViewById(rootView, id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin2_label;
      TextView pin2Label = ViewBindings.findChildViewById(rootView, id);
      if (pin2Label == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tracking_name;
      TextView trackingName = ViewBindings.findChildViewById(rootView, id);
      if (trackingName == null) {
        break missingId;
      }

      return new ViewPickupCodePakkeboksBinding(rootView, divider, dividerHeader, dividerInstruction,
          jallevanPickupInstruction, pin1, pin1Label, pin2, pin2Label, share, trackingName);
    }
    // Example: if every view up to pin2 exists but pin2_label does not, id is R.id.pin2_label and
    // getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
