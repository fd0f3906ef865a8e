/*
 * Binds a LinearLayout root holding the right_now and status TextViews.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ResourceIds;

public final class RightNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView rightNow;

  @NonNull
  public final TextView status;

  private RightNowBinding(@NonNull LinearLayout root, @NonNull TextView rightNow,
      @NonNull TextView status) {
    this.root = root;
    this.rightNow = rightNow;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * bind looks up right_now before status. The labeled block exits on the first null, so the
   * thrown message names exactly one id.
   */
  @NonNull
  public static RightNowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.right_now;
      TextView rightNow = ViewBindings.findChildViewById(rootView, id);
      if (rightNow == null) {
        break missingId;
      }

      id = ResourceIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only with both children non-null. A root other than a LinearLayout throws
      // ClassCastException here.
      return new RightNowBinding((LinearLayout) rootView, rightNow, status);
    }
    // With right_now present and status missing, id holds ResourceIds.status, and getResourceName
    // turns it into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
