/*
 * Two int icon constants, inlined into callers at compile time.
 */
package app.ui.compose;

public abstract class IconRes {

    public static final int ic_arrow_tooltip = 2131165701;
    public static final int ic_qr_code_zendeno = 2131166317;
}
