/*
 * Holds four integer resource ids for flag icons. They are assigned in a static block, so they are
 * not compile-time constants and are read at run time.
 */
package app.checkout;

public abstract class FlagResources {
    public static final int ic_flag_dk;
    public static final int ic_flag_fi;
    public static final int ic_flag_no;
    public static final int ic_flag_se;

    static {
        ic_flag_dk = 2131165855;
        ic_flag_fi = 2131165867;
        ic_flag_no = 2131165964;
        ic_flag_se = 2131165995;
    }
}
