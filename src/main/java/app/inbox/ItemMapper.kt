package app.inbox

/**
 * Key mapper that ignores the index and returns the item's itemKey().
 */
private object ItemMapper :  Function2<Int, ListItem, Any> {
    override fun invoke(index: Int, item: ListItem): Any {
        return item.itemKey()
    }
}
