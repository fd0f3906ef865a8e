/*
 * Holds one ServicePoint value, starting as null, in the object made by u0_2.a; both fields refer
 * to that same object, so what setState writes is what getState's i_2 view carries.
 */
package map.servicepoint;

import i90.d0_2;
import i90.i_2;
import i90.u0_2;

import servicepoint.map.ServicePoint;

public final class LocationHolder {
  private final d0_2 state;
  
  private final i_2 stateFlow;
  
  public LocationHolder() {
    d0_2 flow = u0_2.a(null);
    this.state = flow;
    this.stateFlow = flow;
  }
  
  public final i_2 getState() {
    return this.stateFlow;
  }
  
  public final void setState(ServicePoint locationType) {
    this.state.setValue(locationType);
  }
}
