/*
 * Binds the views of the validation-code input layout: four ValidationCodeInputDigitView children
 * and a ZendeNoProgressBar. inflate adds the layout into a given parent and then calls bind on
 * that same parent. bind looks up each child by id and either returns a binding holding all of
 * them or throws, naming the first id it did not find.
 */
package com.zendeno.ui.misc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.progressbar.ZendeNoProgressBar;
import com.zendeno.ui.misc.R;
import com.zendeno.ui.misc.ValidationCodeInputDigitView;

public final class ViewValidationCodeInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ValidationCodeInputDigitView digit1;

  @NonNull
  public final ValidationCodeInputDigitView digit2;

  @NonNull
  public final ValidationCodeInputDigitView digit3;

  @NonNull
  public final ValidationCodeInputDigitView digit4;

  @NonNull
  public final ZendeNoProgressBar progressBar;

  private ViewValidationCodeInputBinding(@NonNull View rootView,
      @NonNull ValidationCodeInputDigitView digit1, @NonNull ValidationCodeInputDigitView digit2,
      @NonNull ValidationCodeInputDigitView digit3, @NonNull ValidationCodeInputDigitView digit4,
      @NonNull ZendeNoProgressBar progressBar) {
    this.rootView = rootView;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValidationCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the layout is attached directly into it, and bind then
    // searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its returned view is not
    // needed here.
    inflater.inflate(R.layout.view_validation_code_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewValidationCodeInputBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in order from digit_1 to digit_4 and then progress_bar. If digit_3 is absent,
    // the first two lookups succeed, later views are never searched, and the exception names
    // digit_3's resource.
    missingId: {
      id = R.id.digit_1;
      ValidationCodeInputDigitView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.digit_2;
      ValidationCodeInputDigitView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.digit_3;
      ValidationCodeInputDigitView digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.digit_4;
      ValidationCodeInputDigitView digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ZendeNoProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewValidationCodeInputBinding(rootView, digit1, digit2, digit3, digit4,
          progressBar);
    }
    // This line is reached only through a break, and getResourceName turns the int id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
