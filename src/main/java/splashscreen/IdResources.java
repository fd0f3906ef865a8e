/*
 * Fixed int identifiers that the splash screen code refers to by name.
 */
package splashscreen;

public abstract class IdResources {
    public static final int curve = 2131296502;

    public static final int curveEnd = 2131296503;

    public static final int curveStart = 2131296504;

    public static final int curve_background = 2131296505;

    public static final int logo = 2131296743;

    public static final int animateCurve = 2131296345;
}
