/*
 * Binds a layout consisting of a single TextView root and exposes it through getRoot.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainTextRootBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private PlainTextRootBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PlainTextRootBinding bind(@NonNull View rootView) {
    // bind does no id lookups. Its only failures are this null check and a ClassCastException when
    // rootView is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlainTextRootBinding((TextView) rootView);
  }
}
