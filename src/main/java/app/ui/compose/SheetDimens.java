/*
 * Singleton with two fixed sheet heights, 32 dp and 72 dp, so the minimum stays below the maximum.
 */
package app.ui.compose;

import androidx.compose.ui.unit.DpKt;

public final class SheetDimens {
    public static final SheetDimens Instance = new SheetDimens();
    private static final float minHeight = DpKt.getDp(32);
    private static final float maxHeight = DpKt.getDp(72);

    private SheetDimens() {
    }

    public final float getMinHeight() {
        return minHeight;
    }

    public final float getMaxHeight() {
        return maxHeight;
    }
}
