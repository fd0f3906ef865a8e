/*
 * Holds hardcoded integer layout resource ids for the pickup code activity, its pager items and
 * views, a permission dialog and a compose container. Unlike the view ids, these are literals, so
 * they stay correct only while the generated resource table assigns the same numbers.
 */
package pickupcode.pager;

public abstract class PickupCodeLayoutRes {
	public static final int activity_pickup_code = 2131492895;

	public static final int activity_share_info = 2131492896;
	
  public static final int view_pickup_code_generic_parcel_box = 2131493110;

  public static final int view_pickup_code_access_code = 2131493108;

  public static final int pager_item_pickup_code_generic_parcel_box = 2131493093;

	public static final int pager_item_pickup_code_accesscode = 2131493091;

  public static final int fragment_collect_code_permission_dialog = 2131492926;

  public static final int view_pickup_code_finland = 2131493109;

  public static final int pager_item_pickup_code_finland = 2131493092;

  public static final int view_pickup_code_pakkeboks = 2131493111;

  public static final int pager_item_pickup_code_pakkeboks = 2131493094;

  public static final int view_pickup_code_qr = 2131493112;

  public static final int pager_item_pickup_code_qr = 2131493095;

  public static final int compose_fragment_container = 2131492905;
}
