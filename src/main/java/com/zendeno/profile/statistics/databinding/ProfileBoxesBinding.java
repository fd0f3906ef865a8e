/*
 * Binds the profile boxes layout, whose children are placed directly into a parent the caller
 * supplies. inflate adds them to parent and then binds parent itself, so getRoot returns that
 * parent rather than a new view. bind looks up the seven children, three image views, two text
 * views and two linear layouts, and throws on the first one absent.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.profile.statistics.R;

public final class ProfileBoxesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView greenBox;

  @NonNull
  public final ImageView groupedBoxes;

  @NonNull
  public final ImageView paper;

  @NonNull
  public final TextView parcelsReceived;

  @NonNull
  public final TextView parcelsSent;

  @NonNull
  public final LinearLayout receivedLayout;

  @NonNull
  public final LinearLayout sentLayout;

  private ProfileBoxesBinding(@NonNull View rootView, @NonNull ImageView greenBox,
      @NonNull ImageView groupedBoxes, @NonNull ImageView paper,
      @NonNull TextView parcelsReceived, @NonNull TextView parcelsSent,
      @NonNull LinearLayout receivedLayout, @NonNull LinearLayout sentLayout) {
    this.rootView = rootView;
    this.greenBox = greenBox;
    this.groupedBoxes = groupedBoxes;
    this.paper = paper;
    this.parcelsReceived = parcelsReceived;
    this.parcelsSent = parcelsSent;
    this.receivedLayout = receivedLayout;
    this.sentLayout = sentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children sit under
    // parent and bind must search from there.
    inflater.inflate(R.layout.profile_boxes, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as given, with no cast, so it can be of any View type as long as the seven
   * ids are found beneath it.
   */
  @NonNull
  public static ProfileBoxesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.green_box;
      ImageView greenBox = ViewBindings.findChildViewById(rootView, id);
      if (greenBox == null) {
        break missingId;
      }

      id = R.id.grouped_boxes;
      ImageView groupedBoxes = ViewBindings.findChildViewById(rootView, id);
      if (groupedBoxes == null) {
        break missingId;
      }

      id = R.id.paper;
      ImageView paper = ViewBindings.findChildViewById(rootView, id);
      if (paper == null) {
        break missingId;
      }

      id = R.id.parcels_received;
      TextView parcelsReceived = ViewBindings.findChildViewById(rootView, id);
      if (parcelsReceived == null) {
        break missingId;
      }

      id = R.id.parcels_sent;
      TextView parcelsSent = ViewBindings.findChildViewById(rootView, id);
      if (parcelsSent == null) {
        break missingId;
      }

      id = R.id.received_layout;
      LinearLayout receivedLayout = ViewBindings.findChildViewById(rootView, id);
      if (receivedLayout == null) {
        break missingId;
      }

      id = R.id.sent_layout;
      LinearLayout sentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sentLayout == null) {
        break missingId;
      }

      return new ProfileBoxesBinding(rootView, greenBox, groupedBoxes, paper, parcelsReceived,
          parcelsSent, receivedLayout, sentLayout);
    }
    // The message names the first id not found. For example, it names parcels_sent if the three
    // images and parcels_received were present but parcels_sent was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
