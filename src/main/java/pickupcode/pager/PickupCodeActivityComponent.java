/*
 * Declares one call that sets up a given PickupCodeActivity.
 */
package pickupcode.pager;

import com.zendeno.tracking.pickupcode.PickupCodeActivity;

public interface PickupCodeActivityComponent {
  void setupView(PickupCodeActivity view);
}
