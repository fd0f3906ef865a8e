/*
 * Declares adding and removing Selectable instances, starting and dragging a selection from layout
 * coordinates and positions, setting and updating a position, clearing, and reading a painter and
 * the last position.
 */
package ui.selection;

public interface TextSelectionManager {
  Selectable addSelectable(Selectable selectable);

  void removeSelectable(Selectable selectable);

  boolean dragSelection(e3.s_2 layoutCoordinates, long startPosition, long endPosition,
      boolean isStartOfSelection, SelectionAdjustment selectionAdjustment,
      boolean allowMultipleSelectableInteraction);

  void startSelection(e3.s_2 layoutCoordinates, long position, SelectionAdjustment adjustment,
      boolean isInTouchMode);

  void setPosition(long position);

  void updatePosition(long position);

  void clear();

  u0.s_2 getPainter();

  long getLastPosition();
}
