/*
 * Binds the two text views of the sender quantity layout, inflating them into a caller's parent
 * and then using that parent as the root. bind checks quantity, then sender, and throws on the
 * first one absent.
 */
package com.zendeno.profile.statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.profile.statistics.R;

public final class ViewSenderQuantityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView sender;

  private ViewSenderQuantityBinding(@NonNull View rootView, @NonNull TextView quantity,
      @NonNull TextView sender) {
    this.rootView = rootView;
    this.quantity = quantity;
    this.sender = sender;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The children are attached to parent, and parent, not a new view, becomes the binding's root. A
   * null parent is rejected before inflation.
   */
  @NonNull
  public static ViewSenderQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_sender_quantity, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSenderQuantityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = ViewBindings.findChildViewById(rootView, id);
      if (sender == null) {
        break missingId;
      }

      return new ViewSenderQuantityBinding(rootView, quantity, sender);
    }
    // If quantity is found but sender is not, id is R.id.sender and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
