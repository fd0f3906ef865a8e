/*
 * Closed set of sheet height choices, each a singleton object.
 */
package app.talsavik

sealed class SheetHeight {
    object Middle : SheetHeight()
    object AllHeights : SheetHeight()
}
