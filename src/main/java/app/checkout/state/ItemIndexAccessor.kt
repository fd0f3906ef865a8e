package app.checkout.state

/**
 * Content type lookup for the indexed items: reads the item and yields no content type.
 */
class ItemIndexAccessor(
  private val items: List<*>,
) : (Int) -> Any? {
    fun getItemAt(i: Int): Any? {
        // Indexing still throws for an out-of-range index even though the result is discarded.
        items[i]
        return null
    }

    override fun invoke(p1: Int): Any? {
        return getItemAt(p1)
    }
}
