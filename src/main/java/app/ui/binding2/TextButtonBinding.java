/*
 * Wraps a root view and its one text_button_text_view child; bind is the sole path to an instance,
 * since the constructor is private.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import com.zendeno.common.views.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextButtonBinding implements ViewBinding {
  private final View rootView;

  public final TextView textButtonTextView;

  private TextButtonBinding(View rootView, TextView textButtonTextView) {
    this.rootView = rootView;
    this.textButtonTextView = textButtonTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TextButtonBinding bind(View rootView) {
    TextView textButtonTextView = ViewBindings.findChildViewById(rootView, ViewIds.text_button_text_view);
    // Failing here means textButtonTextView is never null on a built binding; the message carries
    // the id's resource name.
    if (textButtonTextView == null) {
      String missingId =
          rootView.getResources().getResourceName(ViewIds.text_button_text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TextButtonBinding(rootView, textButtonTextView);
  }
}
