/*
 * Flag holder whose isEnabled check unconditionally returns true.
 */
package app.sydatix;

public abstract class UtilFeatures {

    public static boolean isEnabled() {
        return true;
    }

}
