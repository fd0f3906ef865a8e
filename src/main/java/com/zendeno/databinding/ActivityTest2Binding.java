/*
 * Gives typed access to the activity_test2 layout: a LinearLayout root holding a FlatButton and a
 * TextView. Both inflate paths end in bind, which finds each child by ID and throws if one is
 * absent.
 */
package com.zendeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.R;
import com.zendeno.common.views.FlatButton;

public final class ActivityTest2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlatButton getparcels;

  @NonNull
  public final TextView textTv;

  private ActivityTest2Binding(@NonNull LinearLayout rootView, @NonNull FlatButton getparcels,
      @NonNull TextView textTv) {
    this.rootView = rootView;
    this.getparcels = getparcels;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, with parent used only for layout params;
    // attaching is done afterwards by addView, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_test2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves this block with id still holding the ID that failed, which the code after the
    // block reports.
    missingId: {
      id = R.id.getparcels;
      FlatButton getparcels = ViewBindings.findChildViewById(rootView, id);
      if (getparcels == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; any other view type throws
      // ClassCastException.
      return new ActivityTest2Binding((LinearLayout) rootView, getparcels, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
