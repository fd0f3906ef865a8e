package app.inbox

class IndexedConsumer(
    private val items: List<ListItem>
) :  Function1<Int, Nothing?> {
    /**
     * Always returns null. The read still throws when the index is out of range.
     */
    override fun invoke(index: Int): Nothing? {
        // The item is read, but no content type is given for it.
        items[index]
        return null
    }
}
