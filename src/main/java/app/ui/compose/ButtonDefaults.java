/*
 * Shares one Insets instance, made at class load and returned by every getter call.
 */
package app.ui.compose;

import insets.Insets;

public abstract class ButtonDefaults {
    private static final Insets buttonInsets = new Insets(0.16F, 0.24F, 0.08F, 0.24F);

    public static final Insets getButtonInsets() {
        return buttonInsets;
    }
}
