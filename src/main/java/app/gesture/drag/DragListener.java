/*
 * Callbacks for the stages of a drag, each receiving a DragData; only onDragStart returns a
 * result.
 */
package app.gesture.drag;

public interface DragListener {
    boolean onDragStart(DragData dragData);

    void onDragMove(DragData dragData);

    void onDragEnter(DragData dragData);

    void onDragExit(DragData dragData);

    void onDragDrop(DragData dragData);

    void onDragEnd(DragData dragData);
}
