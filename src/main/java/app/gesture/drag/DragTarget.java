/*
 * Receiver that reports whether it accepts a pointer change and handles drag changes.
 */
package app.gesture.drag;

import androidx.compose.ui.input.pointer.PointerInputChange;

public interface DragTarget {
    boolean acceptDrag(PointerInputChange pointerInput);

    void onDrag(PointerInputChange pointerInput);
}
