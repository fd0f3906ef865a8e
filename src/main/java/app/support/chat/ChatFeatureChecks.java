/*
 * Static flag check for chat whose isEnabled method always returns true.
 */
package app.support.chat;

public abstract class ChatFeatureChecks {

    public static boolean isEnabled() {
        return true;
    }
}
