/*
 * Flag holder whose isEnabled check unconditionally returns true.
 */
package app.registerdelegate;

public abstract class RegisterDelegateFlags {

    public static boolean isEnabled() {
        return true;
    }

}
