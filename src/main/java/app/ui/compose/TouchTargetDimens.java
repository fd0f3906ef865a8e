/*
 * Singleton with one fixed touch target size of 44 dp, computed once at class load.
 */
package app.ui.compose;

import androidx.compose.ui.unit.DpKt;

public final class TouchTargetDimens {
    public static final TouchTargetDimens Instance = new TouchTargetDimens();
    private static final float touchTargetSize = DpKt.getDp(44);

    private TouchTargetDimens() {
    }

    public final float getTouchTargetSize() {
        return touchTargetSize;
    }
}
