/*
 * Assigns ServicePointMapFragment's navigator and pickupMapPresenter fields directly, one static
 * method per field, with no null check, so the fields must be visible from this package.
 */
package map.servicepoint;

import com.zendeno.FragmentFactory;

import servicepoint.map.PickupMapPresenter;

public abstract class FragmentFieldSetters {
  public static void setFirstField(ServicePointMapFragment fragment, FragmentFactory navigator) {
    fragment.navigator = navigator;
  }
  public static void setSecondField(ServicePointMapFragment fragment, PickupMapPresenter pickupMapPresenter) {
    fragment.pickupMapPresenter = pickupMapPresenter;
  }
}
