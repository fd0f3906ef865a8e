package app.gesture.drag;

/**
 * A target first decides whether to accept a drag, then receives its moves.
 */
public interface DragTarget {
    boolean acceptDrag(PointerInputChange pointerInput);

    void onDrag(PointerInputChange pointerInput);
}
