/*
 * Wraps a layout whose whole content is one ComposeView, so the binding holds nothing but that
 * root.
 */
package app.layout.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeHostBinding implements ViewBinding {
  @NonNull
  private final ComposeView root;

  private ComposeHostBinding(@NonNull ComposeView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return root;
  }

  @NonNull
  public static ComposeHostBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView. A non-null root of another
    // type fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ComposeHostBinding((ComposeView) rootView);
  }
}
