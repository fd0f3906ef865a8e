/*
 * Holds a boxed Long, read at runtime rather than inlined like int constants.
 */
package app.resources3;

public abstract class ProviderIds {
    public static final Long providerId = 70000340L;
}
