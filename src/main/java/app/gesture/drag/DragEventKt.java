package app.gesture.drag;

import androidx.compose.ui.geometry.OffsetKt;

public abstract class DragEventKt {
    /**
     * Packs the event's x and y into one Offset long.
     */
    public static final long positionOf(DragData $this$position) {
        return OffsetKt.Offset($this$position.getEvent().getX(), $this$position.getEvent().getY());
    }
}
