/*
 * Holds five hardcoded integer drawable resource ids, kept as literals rather than read from R.
 */
package pickupcode.pager;

public abstract class PickupCodeDrawableRes {
  public static final int bg_pickup_code_top_bar = 2131165394;
  public static final int bg_digital_avi_bankid_button = 2131165373;
  public static final int bg_pickup_card = 2131165393;
  public static final int bg_pickup_qr = 2131165395;
  public static final int graphics_sharecode = 2131165591;
}
