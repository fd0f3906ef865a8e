/*
 * Maps a list index to mapper's result for items[index]; an out-of-range index throws.
 */
package app.shoppingcart

internal class IndexedItemMapper(
    private val mapper: (CartState) -> Any?,
    private val items: List<CartState>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? =
        mapper(items[index])
}
