/*
 * Holds one precompiled regex that matches URLs starting with the mock hosts in the pattern, with
 * an optional retail segment.
 */
package app.config.environment;

import kotlin.text.Regex;

public abstract class MockUrlPatterns {
    private static final Regex pattern = new Regex("^https://parcelapp(?:-retail)?-mock.devstudio.example.*");

    public static final Regex getPattern() {
        return pattern;
    }
}
