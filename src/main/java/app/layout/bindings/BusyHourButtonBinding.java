/*
 * Gives typed access to a LinearLayout root and the secondary flat button inside it, found by the
 * busy_hour_button id.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButtonSecondary;

import res.ResourceIds;

public final class BusyHourButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FlatButtonSecondary busyHourButton;

  private BusyHourButtonBinding(@NonNull LinearLayout root,
      @NonNull FlatButtonSecondary busyHourButton) {
    this.root = root;
    this.busyHourButton = busyHourButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * bind requires the button somewhere beneath rootView. If it is absent, the labeled block is
   * left and a NullPointerException carrying the resource name of that id is thrown instead of
   * returning a binding.
   */
  @NonNull
  public static BusyHourButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.busy_hour_button;
      FlatButtonSecondary busyHourButton = ViewBindings.findChildViewById(rootView, id);
      if (busyHourButton == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new BusyHourButtonBinding((LinearLayout) rootView, busyHourButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
