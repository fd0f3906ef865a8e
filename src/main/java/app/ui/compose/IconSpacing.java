/*
 * Singleton holding two dp spacings and a padding built from them.
 */
package app.ui.compose;

import padding.PaddingValues;
import unit.DpKt;

public final class IconSpacing {
    public static final IconSpacing Instance = new IconSpacing();
    private static final float largeSpacing = DpKt.dp(16);
    private static final float smallSpacing = DpKt.dp(10);
    private static final PaddingValues padding;

    private IconSpacing() {
    }

    public final PaddingValues getPadding() {
        return padding;
    }

    public final float getLargeSpacing() {
        return largeSpacing;
    }

    public final float getSmallSpacing() {
        return smallSpacing;
    }

    static {
        // Runs after the field initializers above, which set both spacings first; the four
        // arguments alternate large and small.
        padding = androidx.compose.foundation.layout.d0_2.d(largeSpacing, smallSpacing, largeSpacing, smallSpacing);
    }
}
