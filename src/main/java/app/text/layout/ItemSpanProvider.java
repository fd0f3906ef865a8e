/*
 * Declares lookups for a span size by position and for an item by index.
 */
package app.text.layout;

public interface ItemSpanProvider {
    int getSpanSize(int position);

    Object getItem(int index);
}
