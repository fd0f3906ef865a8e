/*
 * Groups an item's length, width and height, each as a Dimension.
 */
package app.tracking3

data class ItemDimensions(
    val length: Dimension,
    val width: Dimension,
    val height: Dimension,
)
