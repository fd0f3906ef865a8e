/*
 * Binds a ConstraintLayout holding a flat button and two TextViews, one for the price description
 * and one for the price value. bind finds button, price_description and price_value in that order.
 * If any is absent, it throws and names the first missing id.
 */
package app.layout.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeno.common.views.FlatButton;

import res.ResourceIds;

public final class PriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as the custom flat button class. The view found by the button id must be an instance of
   * it, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final FlatButton button;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView priceValue;

  private PriceBinding(@NonNull ConstraintLayout root, @NonNull FlatButton button,
      @NonNull TextView priceDescription, @NonNull TextView priceValue) {
    this.root = root;
    this.button = button;
    this.priceDescription = priceDescription;
    this.priceValue = priceValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PriceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ResourceIds.button;
      FlatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.price_description;
      TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = ResourceIds.price_value;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      // All three children were found, and only now is the root cast to ConstraintLayout.
      return new PriceBinding((ConstraintLayout) rootView, button, priceDescription, priceValue);
    }
    // For example, with button present and price_description absent, price_value is never looked
    // up and the message names price_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
