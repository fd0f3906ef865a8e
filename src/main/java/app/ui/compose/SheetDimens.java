package app.ui.compose;

import unit.DpKt;

/**
 * Sheet height bounds: at least 32dp and at most 72dp.
 */
public final class SheetDimens {
    public static final SheetDimens Instance = new SheetDimens();
    private static final float minHeight = DpKt.dp(32);
    private static final float maxHeight = DpKt.dp(72);

    private SheetDimens() {
    }

    public final float getMinHeight() {
        return minHeight;
    }

    public final float getMaxHeight() {
        return maxHeight;
    }
}
