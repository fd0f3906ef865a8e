/*
 * Named int constants for view ids, one fixed id per name. WebViewBinding imports this class and
 * passes these ids to ViewBindings.findChildViewById. If a lookup finds no view, bind throws,
 * naming the id's resource.
 */
package app.loadingscreen;

public abstract class ViewIds {
	public static final int animated_check = 2131296348;
	public static final int animated_cross = 2131296349;
	public static final int customer_service = 2131296508;
	public static final int icon = 2131296678;
	public static final int info = 2131296700;
	public static final int loading_layout = 2131296737;
	public static final int number = 2131296850;
	public static final int plate = 2131296912;
	public static final int primary_action = 2131296926;
	public static final int progress_bar = 2131296935;
	public static final int secondary_action = 2131297008;
	public static final int subtitle = 2131297082;
	public static final int terminal = 2131297102;
	public static final int title = 2131297130;
	public static final int white_plate = 2131297202;
}
