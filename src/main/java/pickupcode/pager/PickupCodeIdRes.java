/*
 * Re-exports view ids from the package's R.id class under the same names, giving pickup code code
 * one place to look them up. Each field takes its value from R.id when the class initialises, so
 * the values follow the generated resources instead of being fixed literals like those in the
 * other resource classes here.
 */
package pickupcode.pager;

public abstract class PickupCodeIdRes {
	/**
	 * Each field name matches its R.id name exactly, so renaming a view id in a layout means
	 * renaming it here too, or compilation fails.
	 */
	public static final int avi_code = R.id.avi_code;

	public static final int pickup_code_pager = R.id.pickup_code_pager;
	
	public static final int pickup_code = R.id.pickup_code;
	
	public static final int bottom_indicator = R.id.bottom_indicator;

	public static final int code_container = R.id.code_container;

	public static final int code_qr_container = R.id.code_qr_container;

	public static final int code_barcode = R.id.code_barcode;

	public static final int item_id = R.id.item_id;

	public static final int item_id_barcode = R.id.item_id_barcode;

	public static final int shelf_id = R.id.shelf_id;

	public static final int title = R.id.title;

	public static final int desc = R.id.desc;

	public static final int bottom_space = R.id.bottom_space;

	public static final int divider = R.id.divider;

	public static final int divider_header = R.id.divider_header;

	public static final int divider_instruction = R.id.divider_instruction;

	public static final int cleveron_tutorial_button = R.id.cleveron_tutorial_button;

	public static final int identify_button = R.id.identify_button;

  public static final int bold_title = R.id.bold_title;

	public static final int jallevan_pickup_instruction = R.id.jallevan_pickup_instruction;

	public static final int pickup_code_title = R.id.pickup_code_title;

	public static final int pickup_code_description = R.id.pickup_code_description;

	public static final int pickup_code_container = R.id.pickup_code_container;

	public static final int pickup_code_compose_views = R.id.pickup_code_compose_views;

	public static final int toolbar = R.id.toolbar;

	public static final int close = R.id.close;

	public static final int share = R.id.share;

	public static final int continue_button = R.id.continue_button;

	/**
	 * The pin fields come in label and value pairs; avi_code_bottom_margin sits between them but
	 * is a separate id.
	 */
	public static final int pin1_label = R.id.pin1_label;

	public static final int pin1 = R.id.pin1;

	public static final int pin2_label = R.id.pin2_label;

	public static final int avi_code_bottom_margin = R.id.avi_code_bottom_margin;

	public static final int pin2 = R.id.pin2;

	public static final int tracking_name = R.id.tracking_name;

	public static final int background_color = R.id.background_color;

	public static final int icon = R.id.icon;

	public static final int code_drawable = R.id.code_drawable;

	public static final int code = R.id.code;

	/**
	 * Like the rest, this is only an id value; reading it does not look up or create any view.
	 */
	public static final int fragment_container_view = R.id.fragment_container_view;

  public static final int remove_collect_code = R.id.remove_collect_code;

  public static final int create_collect_code = R.id.create_collect_code;

  public static final int code_qr = R.id.code_qr;

  public static final int identified_with = R.id.identified_with;

  public static final int code_divider = R.id.code_divider;

	public static final int id_title = R.id.id_title;

	public static final int id_level = R.id.id_level;
}
