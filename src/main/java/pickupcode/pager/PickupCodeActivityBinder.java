/*
 * Assigns dependencies straight into a PickupCodeActivity's fields: setPresenter stores the
 * factory in navigator, and setController stores the controller in presenter.
 */
package pickupcode.pager;

import app.pickup.PickupCodeController;
import com.zendeno.FragmentFactory;
import com.zendeno.tracking.pickupcode.PickupCodeActivity;

public abstract class PickupCodeActivityBinder {

  public static void setPresenter(PickupCodeActivity view, FragmentFactory fragmentFactory) {
    view.navigator = fragmentFactory;
  }

  public static void setController(PickupCodeActivity view, PickupCodeController presenter) {
    view.presenter = presenter;
  }
}
