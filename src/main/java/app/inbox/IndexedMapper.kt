package app.inbox

/**
 * Maps a list index to the mapper's result for the item at that index.
 */
class IndexedMapper(
    private val mapper: Function2<Int, ListItem, Any>,
    private val items: List<ListItem>
) :  Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return mapper(index, items[index])
    }
}
