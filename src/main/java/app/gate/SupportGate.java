/*
 * Gate whose static isSupported check returns true unconditionally, regardless of caller.
 */
package app.gate;

public abstract class SupportGate {
    public static boolean isSupported() {
        return true;
    }
}
