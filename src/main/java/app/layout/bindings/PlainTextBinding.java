/*
 * Wraps a layout that is just one TextView, with no child lookups.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlainTextBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private PlainTextBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PlainTextBinding bind(@NonNull View rootView) {
    // Null gives a NullPointerException naming rootView. Any non-null view that is not a TextView
    // fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlainTextBinding((TextView) rootView);
  }
}
