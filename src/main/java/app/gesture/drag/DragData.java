/*
 * Wraps one platform DragEvent, stored as given with no null check, for drag callbacks.
 */
package app.gesture.drag;

import android.view.DragEvent;

public final class DragData {
    private final DragEvent event;

    public DragData(DragEvent event) {
        this.event = event;
    }

    public final DragEvent getEvent() {
        return this.event;
    }
}
