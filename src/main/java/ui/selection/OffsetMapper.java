/*
 * Declares one method that maps a TextLayout and an int index to a long.
 */
package ui.selection;

interface OffsetMapper {
    long mapOffset(TextLayout offset, int idx);
}
