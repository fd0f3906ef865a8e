/*
 * Binds the layout for one digit cell, holding a TextView and an ImageView found by id. inflate
 * attaches the layout into a parent and returns the result of bind on that parent. bind returns a
 * binding only when both views are found; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.ui.misc.R;

public final class ViewValidationCodeInputDigitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView digit;

  @NonNull
  public final ImageView dot;

  private ViewValidationCodeInputDigitBinding(@NonNull View rootView, @NonNull TextView digit,
      @NonNull ImageView dot) {
    this.rootView = rootView;
    this.digit = digit;
    this.dot = dot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValidationCodeInputDigitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating because the layout is attached to it and bind
    // then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_validation_code_input_digit, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewValidationCodeInputDigitBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // digit is looked up before dot, so if both are absent the message names digit.
    missingId: {
      id = R.id.digit;
      TextView digit = ViewBindings.findChildViewById(rootView, id);
      if (digit == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      return new ViewValidationCodeInputDigitBinding(rootView, digit, dot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
