/*
 * Static gate whose isEnabled check always returns true.
 */
package delegate.retry;

public abstract class HiltFlags {

    public static boolean isEnabled() {
        return true;
    }
}
