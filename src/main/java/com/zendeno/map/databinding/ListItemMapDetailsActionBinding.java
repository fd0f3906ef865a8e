/*
 * Binds the list_item_map_details_action layout, a ConstraintLayout holding a FlatButton and two
 * TextViews. inflate() creates the item, optionally adds it to a parent, and passes it to bind().
 * bind() finds button, price_description and price_value in that order and throws, naming the
 * first one not found.
 */
package com.zendeno.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;
import com.zendeno.map.R;

public final class ListItemMapDetailsActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlatButton button;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView priceValue;

  private ListItemMapDetailsActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlatButton button, @NonNull TextView priceDescription,
      @NonNull TextView priceValue) {
    this.rootView = rootView;
    this.button = button;
    this.priceDescription = priceDescription;
    this.priceValue = priceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapDetailsActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapDetailsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true,
    // the view is added through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_map_details_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapDetailsActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID.
    missingId: {
      id = R.id.button;
      FlatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.price_description;
      TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = R.id.price_value;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout. A layout with another root type fails here
      // with ClassCastException.
      return new ListItemMapDetailsActionBinding((ConstraintLayout) rootView, button,
          priceDescription, priceValue);
    }
    // Example: with price_value absent, the message ends with the resource name that
    // getResourceName gives for R.id.price_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
