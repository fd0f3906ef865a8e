package app.diagnostics;

public abstract class ViewIds {
    /**
     * Resource ids for the diagnostics dialog views; each value must match the generated resource
     * table or lookups find the wrong view.
     */
    public static final int cancel;
    public static final int message = 2131296789;
    public static final int ok;
    public static final int popup;
    public static final int privacy_policy;
    public static final int title = 2131297130;

    static {
        int i = 2131296432;
        cancel = i;
        ok = 2131296852;
        int i2 = 2131296914;
        popup = i2;
        int i3 = 2131296930;
        privacy_policy = i3;
    }
}
