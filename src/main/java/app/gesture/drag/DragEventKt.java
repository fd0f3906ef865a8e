/*
 * Packs a wrapped drag event's x and y into a Compose Offset; the held event must be non-null.
 */
package app.gesture.drag;

import androidx.compose.ui.geometry.OffsetKt;

public abstract class DragEventKt {
    public static final long positionOf(DragData drag) {
        return OffsetKt.Offset(drag.getEvent().getX(), drag.getEvent().getY());
    }
}
