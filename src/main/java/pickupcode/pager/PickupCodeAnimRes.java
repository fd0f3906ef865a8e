/*
 * Holds hardcoded integer ids for the fade-in and fade-out animation resources.
 */
package pickupcode.pager;

public abstract class PickupCodeAnimRes {
  public static final int pickup_code_fade_in = 2130772034;
  public static final int pickup_code_fade_out = 2130772035;
}
