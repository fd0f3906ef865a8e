/*
 * Returns the mapper's result for the item at a list position; an out-of-range index throws.
 */
package app.navigation.choice

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) {
    fun mapItem(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
