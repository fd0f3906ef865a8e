/*
 * Groups view identifier constants as final ints. Two are assigned inline and the rest in the
 * static initializer.
 */
package app.diagnostics;

public abstract class ViewIds {
    public static final int cancel;
    public static final int message = 2131296789;
    public static final int ok;
    public static final int popup;
    public static final int privacy_policy;
    public static final int title = 2131297130;

    static {
        cancel = 2131296432;
        ok = 2131296852;
        popup = 2131296914;
        privacy_policy = 2131296930;
    }
}
