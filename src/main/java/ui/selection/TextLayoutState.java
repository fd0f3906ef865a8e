/*
 * Declares getters for a count, a selection, start and end indices, coordinates and several
 * TextLayout values, a comparison with another state, an attachment check, and a setter for a
 * p60.l_2 handler.
 */
package ui.selection;

public interface TextLayoutState {
    int getCount();

    Selection getSelection();

    TextLayout getLayoutInfo();

    boolean isAttached();

    boolean isSameLayout(TextLayoutState other);

    int getStartIndex();

    TextLayout getDragStart();

    SelectionTarget getLayoutCoordinates();

    TextLayout getSelectionEnd();

    int getEndIndex();

    u0.s_2 getSelectionPainter(Selection state);

    TextLayout getLayoutResult();

    void setPointerHandler(p60.l_2 onDown);
}
