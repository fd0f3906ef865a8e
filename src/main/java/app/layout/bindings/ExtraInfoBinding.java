/*
 * Binds a LinearLayout root containing one TextView found by the extra_info id.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class ExtraInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView extraInfo;

  private ExtraInfoBinding(@NonNull LinearLayout root, @NonNull TextView extraInfo) {
    this.root = root;
    this.extraInfo = extraInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Only one child is required, so id is assigned once and, on a miss, the error always names
   * extra_info.
   */
  @NonNull
  public static ExtraInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing child is reported before a wrong root type
      // would be.
      return new ExtraInfoBinding((LinearLayout) rootView, extraInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
