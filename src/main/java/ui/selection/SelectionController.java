/*
 * Declares two position hit tests, a reset, and drag-start and drag callbacks that each return a
 * boolean.
 */
package ui.selection;

public interface SelectionController {
    boolean isNearHandle(long position);

    boolean isInSelection(long position);

    void reset();

    boolean onDragStart(long position, SelectionAdjustment adjustment);

    boolean onDrag(long position, SelectionAdjustment adjustment);
}
